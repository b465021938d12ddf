/*
 * Holds only the Status enum of a task's lifecycle; the private constructor prevents instances.
 */
package com.sap.sports.mobile.android.task;

/**
 * Lifecycle of a background task.
 */
public final class AbstractTask {
    private AbstractTask() {
    }

    public enum Status {
        CREATED,
        WAITING,
        RUNNING,
        FINISHING,
        FINISHED,
        CANCELLING,
        CANCELLED
    }
}
