package app.task;

/**
 * Listener of a ListenerTask: told when the task is scheduled, then of its result or its error.
 */
public interface Callback {
    void onStarted();

    void onSuccess(Object result);

    void onFailure(Exception exception);

    /** Same as onSuccess. */
    default void onResult(Object result) {
        onSuccess(result);
    }

    /** Same as onFailure. */
    default void onError(Exception exception) {
        onFailure(exception);
    }
}
