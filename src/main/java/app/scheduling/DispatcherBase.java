package app.scheduling;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.ExecutorCoroutineDispatcher;
import kotlinx.coroutines.scheduling.CoroutineScheduler;

/**
 * Helper base class for coroutine dispatchers.
 */
public abstract class DispatcherBase extends ExecutorCoroutineDispatcher {

    /**
     * Scheduler to be used by the dispatcher.
     */
    public CoroutineScheduler scheduler;

    /**
     * dispatch and dispatchYield send tasks to the same scheduler and differ only in the flag passed to it.
     */
    @Override
    public final void dispatch(final CoroutineContext context, final Runnable runnable) {
        scheduler.dispatch(runnable, false, false);
    }

    @Override
    public final void dispatchYield(final CoroutineContext context, final Runnable runnable) {
        scheduler.dispatch(runnable, false, true);
    }
}
