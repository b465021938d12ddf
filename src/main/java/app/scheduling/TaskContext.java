package app.scheduling;

/**
 * How a scheduled task runs: taskMode 0 is non-blocking (CPU) work, 1 is blocking work.
 */
public class TaskContext {
    public final int taskMode;

    public TaskContext(final int taskMode) {
        this.taskMode = taskMode;
    }

    public String toString() {
        return taskMode == 1 ? "Blocking" : "Non-blocking";
    }
}
