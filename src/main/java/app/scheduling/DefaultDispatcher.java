package app.scheduling;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.s_2;

/**
 * Dispatcher that submits tasks to the shared scheduler with the non-blocking task context.
 */
public final class DefaultDispatcher extends s_2 {

    public static final DefaultDispatcher instance = new DefaultDispatcher();

    /**
     * Both v and w enqueue with the non-blocking context; only the last argument differs, false
     * here and true in w.
     */
    @Override
    public final void v(final CoroutineContext context, final Runnable runnable) {
        SchedulerHolder.dispatcher.scheduler.enqueue(runnable, NonBlockingContext.instance, false);
    }

    @Override
    public final void w(final CoroutineContext context, final Runnable runnable) {
        SchedulerHolder.dispatcher.scheduler.enqueue(runnable, NonBlockingContext.instance, true);
    }
}
