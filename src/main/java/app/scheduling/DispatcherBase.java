package app.scheduling;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.U_2;

/**
 * Helper base class for coroutine dispatchers.
 */
public abstract class DispatcherBase extends U_2 {

    /**
     * Scheduler to be used by the dispatcher.
     */
    public TaskScheduler scheduler;

    /**
     * v and w send tasks to the same scheduler and differ only in the flag passed to dispatch.
     */
    @Override
    public final void v(final CoroutineContext context, final Runnable runnable) {
        TaskScheduler.dispatch(scheduler, runnable, 6);
    }

    @Override
    public final void w(final CoroutineContext context, final Runnable runnable) {
        TaskScheduler.dispatch(scheduler, runnable, 2);
    }
}
