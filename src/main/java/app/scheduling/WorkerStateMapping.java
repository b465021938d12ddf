/*
 * Gives each of five worker states a fixed number from 1 to 5, stored in an array indexed by the
 * state's ordinal.
 */
package app.scheduling;

import kotlinx.coroutines.scheduling.CoroutineScheduler;

/**
 * Switch mapping over the scheduler's worker states.
 */
public abstract class WorkerStateMapping {
    public static final int[] $SwitchMap$kotlinx$coroutines$scheduling$CoroutineScheduler$WorkerState;

    static {
        // The array is sized to the enum, so states not listed below read 0. For example,
        // mapping[DORMANT.ordinal()] is 4.
        int[] mapping = new int[CoroutineScheduler.WorkerState.values().length];
        try {
            // Each entry has its own try, so a constant missing at run time leaves its entry 0
            // instead of failing class initialization.
            mapping[CoroutineScheduler.WorkerState.PARKING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[CoroutineScheduler.WorkerState.BLOCKING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[CoroutineScheduler.WorkerState.CPU_ACQUIRED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[CoroutineScheduler.WorkerState.DORMANT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[CoroutineScheduler.WorkerState.TERMINATED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$kotlinx$coroutines$scheduling$CoroutineScheduler$WorkerState = mapping;
    }
}
