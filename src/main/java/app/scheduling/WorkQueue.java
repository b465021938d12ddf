/*
 * Holds up to 127 tasks in a 128-slot array. Producer and consumer counters only grow, and each is
 * masked with 127 to pick a slot. offer appends at the producer end, poll claims from the consumer
 * end, and tryStealAt takes a task from a slot directly, leaving an empty slot that poll skips. A
 * counter tracks how many queued tasks have taskMode 1.
 */
package app.scheduling;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlin.jvm.Volatile;

/**
 * Fixed-size ring buffer of scheduled tasks.
 */
public final class WorkQueue {

    /**
     * The updaters find their fields by name and type, so renaming any of these volatile fields or
     * changing its type makes class initialization fail.
     */
    public static final AtomicReferenceFieldUpdater lastScheduledTaskUpdater = AtomicReferenceFieldUpdater.newUpdater(WorkQueue.class, Object.class, "lastScheduledTask");
    public static final AtomicIntegerFieldUpdater producerIndexUpdater = AtomicIntegerFieldUpdater.newUpdater(WorkQueue.class, "producerIndex");
    public static final AtomicIntegerFieldUpdater consumerIndexUpdater = AtomicIntegerFieldUpdater.newUpdater(WorkQueue.class, "consumerIndex");
    public static final AtomicIntegerFieldUpdater blockingTasksInBufferUpdater = AtomicIntegerFieldUpdater.newUpdater(WorkQueue.class, "blockingTasksInBuffer");
    @Volatile
    private volatile Object lastScheduledTask;
    @Volatile
    private volatile int producerIndex;
    @Volatile
    private volatile int consumerIndex;
    @Volatile
    private volatile int blockingTasksInBuffer;


    /**
     * Retrieves and removes the head of this queue.
     *
     * @return the head of this queue, or null if this queue is empty
     */
    public final ScheduledTask poll() {
        for (;;) {
            final int currentConsumerIndex = consumerIndexUpdater.get(this);
            final int currentProducerIndex = producerIndexUpdater.get(this);
            // The counters are compared by their difference, which stays correct when they
            // overflow int.
            if (currentConsumerIndex - currentProducerIndex == 0) return null;
            final int index = currentConsumerIndex & 127;
            if (consumerIndexUpdater.compareAndSet(this, currentConsumerIndex, currentConsumerIndex + 1)) {
                ScheduledTask value = (ScheduledTask) buffer.getAndSet(index, null);
                // Winning the compare-and-set claims the slot. A null there means the task was
                // already taken, for example by tryStealAt, so the loop tries the next slot.
                if (value == null) continue;
                if (value.taskContext.taskMode == 1) blockingTasksInBufferUpdater.decrementAndGet(this);
                return value;
            }
        }
    }

    // 128 slots, indices are masked with 127
    public final AtomicReferenceArray buffer = new AtomicReferenceArray<>(128);

    /**
     * Returns {@code null} on success and the task that was not added on failure.
     */
    public final ScheduledTask offer(final ScheduledTask task) {
        final int currentProducerIndex = producerIndexUpdater.get(this);
        final int currentConsumerIndex = consumerIndexUpdater.get(this);
        // One slot always stays unused. With producer 130 and consumer 3 the difference is 127, so
        // the task is handed back.
        if (currentProducerIndex - currentConsumerIndex == 127) return task;
        if (task.taskContext.taskMode == 1) blockingTasksInBufferUpdater.incrementAndGet(this);
        // producerIndex advances without a compare-and-set, so only one thread may offer at a
        // time. The yield loop waits until a consumer that claimed this slot has cleared it.
        int index = producerIndexUpdater.get(this) & 127;
        while (buffer.get(index) != null) Thread.yield();
        buffer.lazySet(index, task);
        producerIndexUpdater.incrementAndGet(this);
        return null;
    }

    public final ScheduledTask tryStealAt(final int targetIndex, final boolean blocking) {
        final int index = targetIndex & 127;
        ScheduledTask val = (ScheduledTask) buffer.get(index);
        // A task is taken only if its mode matches blocking, where true means taskMode 1. The loop
        // retries while the slot still holds that task and gives up once another thread has
        // changed it.
        if (val == null || val.taskContext.taskMode == 1 != blocking) return null;
        do {
            if (buffer.compareAndSet(index, val, null)) {
                if (blocking) {
                    blockingTasksInBufferUpdater.decrementAndGet(this);
                }
                return val;
            }
        } while (buffer.get(index) == val);
        return null;
    }
}
