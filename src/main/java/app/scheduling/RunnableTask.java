/*
 * Wraps a Runnable with the submission time and task context held by ScheduledTask, so plain code
 * can be queued and run like any other scheduled task.
 */
package app.scheduling;

import kotlinx.coroutines.DebugStringsKt;

/**
 * A coroutine task container for internal purposes.
 */
public final class RunnableTask extends ScheduledTask {

    public final Runnable block;

    public RunnableTask(final Runnable block, final long submissionTime, final TaskContext taskContext) {
        super(submissionTime, taskContext);
        this.block = block;
    }

    public void run() {
        block.run();
    }

    public String toString() {
        return "Task[" + block.getClass().getSimpleName() + '@' + DebugStringsKt.getHexAddress(block) + ", " + submissionTime + ", " + taskContext + ']';
    }
}
