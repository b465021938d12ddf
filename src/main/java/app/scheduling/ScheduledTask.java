/*
 * Base for queued tasks. It holds the submission time and the task context whose taskMode
 * WorkQueue checks.
 */
package app.scheduling;

public abstract class ScheduledTask implements Runnable {
    public long submissionTime;
    public TaskContext taskContext;

    public ScheduledTask(final long submissionTime, final TaskContext taskContext) {
        this.submissionTime = submissionTime;
        this.taskContext = taskContext;
    }
}
