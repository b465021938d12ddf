package app.scheduling;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.scheduling.DefaultScheduler;

/**
 * Dispatcher that submits tasks to the shared scheduler with the non-blocking task context.
 */
public final class DefaultDispatcher extends CoroutineDispatcher {

    public static final DefaultDispatcher instance = new DefaultDispatcher();

    /**
     * Both dispatch and dispatchYield enqueue with the non-blocking context; only the last argument
     * differs, false here and true in dispatchYield.
     */
    @Override
    public final void dispatch(final CoroutineContext context, final Runnable runnable) {
        DefaultScheduler.INSTANCE.dispatchWithContext$kotlinx_coroutines_core(runnable, false, false);
    }

    @Override
    public final void dispatchYield(final CoroutineContext context, final Runnable runnable) {
        DefaultScheduler.INSTANCE.dispatchWithContext$kotlinx_coroutines_core(runnable, false, true);
    }
}
