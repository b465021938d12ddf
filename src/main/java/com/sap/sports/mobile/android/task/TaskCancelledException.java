package com.sap.sports.mobile.android.task;

/**
 * A task that did not finish; the cause is the task's own error, if it had one.
 */
public class TaskCancelledException extends Exception {
    public TaskCancelledException(Exception cause) {
        super("Task cancelled", cause);
    }
}
