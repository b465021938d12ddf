/*
 * A base task with a string key, an account and a 64-bit sortKey that orders it in the shared
 * PriorityExecutor. enqueue stamps the sortKey and fails at once if the account is blocked. If the
 * key was extended, it merges with any task of the same key registered in the account's cacheMap;
 * otherwise it queues the task. A worker calls run, which calls doInBackground, and TaskHandler
 * delivers the outcome on the main thread. unregister then drops the key and wakes
 * awaitPendingTasks once cacheMap is empty.
 */
package app.task;

import app.account.Account;
import app.account2.CachedAccount;
import app.util.LogUtil;

import com.sap.sports.mobile.android.network.ex.AccountLockedException;
import com.sap.sports.mobile.android.network.ex.AccountStuckException;
import com.sap.sports.mobile.android.network.ex.BackendException;
import com.sap.sports.mobile.android.network.ex.CredentialsIncompleteException;
import com.sap.sports.mobile.android.network.ex.CredentialsInvalidException;
import com.sap.sports.mobile.android.network.ex.HttpException;
import com.sap.sports.mobile.android.network.ex.InfoException;
import com.sap.sports.mobile.android.network.ex.NoBackendSessionException;
import com.sap.sports.mobile.android.network.ex.ProcessingException;
import com.sap.sports.mobile.android.sync.OutboundAbortedException;
import com.sap.sports.mobile.android.task.AbstractTask;
import com.sap.sports.scoutone.api.ApiVersionException;
import com.sap.sports.scoutone.application.AppController;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;

import org.json.JSONException;

public abstract class ManagedTask extends BackgroundTask {
    /**
     * A single shared instance, assigned to exception whenever the account is blocked.
     */
    public static final AccountLockedException ACCOUNT_LOCKED_EXCEPTION = new AccountLockedException();
    /**
     * Created by getExecutor on first use and shared by every task from then on.
     */
    public static PriorityExecutor executor;
    public final Account request;
    /** The same account as request. */
    public final Account account;
    public final byte priority;
    /**
     * Starts as the simple class name joined to the account id with "-", for example
     * "LoadTask-a1"; appendKey adds further parts. It serves as the deduplication key in cacheMap.
     */
    public String key;
    /**
     * Set by appendKey or prepare; only then does enqueue look the key up in cacheMap and register
     * it.
     */
    public boolean keyExtended;
    public Exception exception;
    public Object result;
    /**
     * Laid out as described at updateSortKey; PriorityExecutor takes larger values first.
     */
    public long sortKey;
    /**
     * Scratch index, written by the queue scan and read straight afterwards to remove the chosen
     * task; it is only meaningful while the queue lock is held.
     */
    public int queueIndex;
    /**
     * Set by the PriorityWorker running this task, so that raising the sortKey can re-nice that
     * worker's thread.
     */
    public PriorityWorker worker;

    public ManagedTask(Account request, byte priority) {
        status = AbstractTask.Status.CREATED;
        worker = null;
        this.request = request;
        this.account = request;
        this.priority = priority;
        key = buildKey(getClass().getSimpleName(), request.accountId);
    }

    /**
     * Joins the prefix and each extension with "-": buildKey("A", "b", "c") gives "A-b-c", and
     * with no extensions the prefix comes back unchanged.
     */
    public static String buildKey(String prefix, String... extensions) {
        StringBuilder buf = new StringBuilder(prefix);
        for(String item : extensions) {
            buf.append("-");
            buf.append(item);
        }
        return buf.toString();
    }

    /**
     * Affects only tasks still waiting in the queue; running tasks carry on. A null id empties the
     * whole queue; otherwise only tasks whose account id equals it are removed.
     */
    public static void cancelByKey(String accountId) {
        final PriorityExecutor executor = getExecutor();
        final TaskQueue queue = executor.queue;
        synchronized(queue) {
            if(accountId == null) {
                executor.queue.clear();
            }
            else {
                Iterator queueIterator = queue.tasks.iterator();
                while(queueIterator.hasNext()) {
                    if(Objects.equals(((ManagedTask) queueIterator.next()).request.accountId, accountId)) {
                        queueIterator.remove();
                    }
                }
            }
        }
    }

    /**
     * On first use, builds the executor from AppController's group and thread-count tables.
     */
    public static PriorityExecutor getExecutor() {
        if(executor == null) {
            executor = new PriorityExecutor(AppController.priorityGroups, AppController.threadCounts);
        }
        return executor;
    }

    /**
     * Waits once on cacheMap until unregister empties it and calls notifyAll. It returns at once
     * if the map is already empty, and an interrupt ends the wait without notice.
     */
    public static void awaitPendingTasks(CachedAccount account) {
        synchronized(account.cacheMap) {
            if(!account.cacheMap.isEmpty()) {
                try {
                    account.cacheMap.wait();
                }
                catch(InterruptedException ignored) {
                }
            }
        }
    }

    @Override
    public final void doInBackground() {
        if(LogUtil.isDebugEnabled()) {
            final Class<? extends ManagedTask> taskClass = this.getClass();
            LogUtil.logDebug("Task execution: " + this.toString(), (Class) taskClass);
        }
        // Reset so that a rerun never reports a stale result; checkAccountLocked likewise
        // overwrites any earlier exception.
        result = null;
        checkAccountLocked();
        if(exception == null) {
            try {
                // Exceptions from computeResult are caught here, so BackgroundTask.run still
                // reaches FINISHING, and TaskHandler then branches on exception.
                result = computeResult();
            }
            catch(Exception exception) {
                this.exception = exception;
            }
        }
        // Both hooks call unregister by default; an override that skips super leaves the key in
        // cacheMap, and awaitPendingTasks keeps waiting.
        if(exception == null) {
            onSucceededRun();
        }
        else {
            onFailedRun();
        }
    }

    public void checkAccountLocked() {
        exception = (request.isBlocked() ? ACCOUNT_LOCKED_EXCEPTION : null);
    }

    public abstract Object computeResult() throws AccountStuckException, CredentialsIncompleteException,
            CredentialsInvalidException, HttpException, NoBackendSessionException, ProcessingException,
            OutboundAbortedException, ApiVersionException, IOException, JSONException;

    public void onSucceededRun() {
        this.unregister();
    }

    public void onFailedRun() {
        this.unregister();
    }

    /**
     * Starts the task at once on its own thread with scheduling priority 4. This bypasses the
     * executor queue, the group limits and key deduplication.
     */
    public final void startNow() {
        updateSortKey((byte) 4, System.currentTimeMillis());
        status = AbstractTask.Status.WAITING;
        onScheduled();
        new Thread(this).start();
    }

    public final byte getPriority() {
        // Arithmetic shift of the top 4 bits: a key built with scheduling priority 4 returns 4,
        // which workers turn into thread priority 10 - 4 = 6. Values 8 to 15 set the sign bit and
        // come back negative.
        return (byte) (this.sortKey >> 60);
    }

    /** Same as enqueue. */
    public void execute(byte pendingPriority) {
        enqueue(pendingPriority);
    }

    /** Same as enqueue. */
    public void load(byte pendingPriority) {
        enqueue(pendingPriority);
    }

    /** Same as enqueue. */
    public void start(byte pendingPriority) {
        enqueue(pendingPriority);
    }

    /**
     * The sortKey is stamped first so that inheritPriority compares this fresh key with the
     * registered task's key.
     */
    public final void enqueue(byte pendingPriority) {
        updateSortKey(pendingPriority, System.currentTimeMillis());
        checkAccountLocked();
        // A blocked account reports failure at once through logFailure, which ends in
        // notifyFailure; the task never reaches the executor.
        if(exception != null) {
            logFailure();
        }
        else {
            if(keyExtended) {
                HashMap tasks = request.cacheMap;
                synchronized(tasks) {
                    // A registered task with the same key takes over: it receives this task's
                    // sortKey if that is higher, and this task is dropped without running. The
                    // lookup and the insert share one lock, so two callers cannot both register
                    // the same key.
                    ManagedTask existingTask = (ManagedTask) request.cacheMap.get(key);
                    if(existingTask != null) {
                        inheritPriority(existingTask);
                        if(LogUtil.isDebugEnabled()) {
                            final Class<? extends ManagedTask> taskClass = getClass();
                            LogUtil.logDebug("Collected task: " + existingTask.toString(), (Class) taskClass);
                        }
                        return;
                    }
                    request.cacheMap.put(key, this);
                }
            }
            try {
                final PriorityExecutor executor = getExecutor();
                if(executor == null) {
                    throw new ProcessingException("Executor is null");
                }
                // status and onScheduled are set before execute, because a worker thread may start
                // the task before execute returns.
                status = AbstractTask.Status.WAITING;
                onScheduled();
                executor.execute(this);
            }
            catch(ProcessingException ignored) {
            }
        }
        if(LogUtil.isDebugEnabled()) {
            final Class<? extends ManagedTask> taskClass = getClass();
            LogUtil.logDebug("Scheduled task: " + this.toString(), (Class) taskClass);
        }
    }

    public abstract void notifySuccess();

    public abstract void notifyFailure();

    /**
     * The log level depends on the exception type. An InfoException logs its message at info
     * level. Backend, processing and I/O exceptions log only their message as an error. Anything
     * else logs the full exception. Every path then calls notifyFailure.
     */
    public void logFailure() {
        if(exception instanceof InfoException) {
            final Class<? extends ManagedTask> taskClass = getClass();
            LogUtil.logInfo(exception.getMessage() + ", task aborted: " + this.toString(), (Class) taskClass);
        }
        else if(!(exception instanceof BackendException) && !(exception instanceof ProcessingException) && !(exception instanceof IOException)) {
            LogUtil.logError(getClass(), "Task failed: " + this.toString(), exception);
        }
        else {
            final Class<? extends ManagedTask> taskClass = getClass();
            LogUtil.logErrorMessage(exception.getMessage() + ", task failed: " + this.toString(), (Class) taskClass);
        }
        notifyFailure();
    }

    public final void appendKey(String... extensions) {
        key = buildKey(key, extensions);
        keyExtended = true;
    }

    /**
     * Marks the key as extended without adding to it, so that enqueue deduplicates the task.
     */
    public final void prepare() {
        appendKey();
    }

    public void inheritPriority(ManagedTask other) {
        final PriorityExecutor executor = getExecutor();
        final long newKey = sortKey;
        final TaskQueue queue = executor.queue;
        synchronized(queue) {
            // Only ever raises other's sortKey, never lowers it; if other is running, its worker
            // thread's priority follows the new key.
            if(other.sortKey < newKey) {
                other.sortKey = newKey;
                final PriorityWorker worker = other.worker;
                if(worker != null) {
                    final ManagedTask otherTask = (ManagedTask) worker.task;
                    if(otherTask == other) {
                        android.os.Process.setThreadPriority(worker.threadId, 10 - otherTask.getPriority());
                    }
                }
            }
        }
    }

    public final void unregister() {
        final HashMap tasks = request.cacheMap;
        synchronized(tasks) {
            request.cacheMap.remove(key);
            // notifyAll fires only when the map is empty, the one condition awaitPendingTasks
            // waits for.
            if(request.cacheMap.isEmpty()) {
                request.cacheMap.notifyAll();
            }
        }
    }

    // Bits 60-63 hold the scheduling priority, 56-59 the task priority, 0-55 the timestamp.
    public final void updateSortKey(byte extendedPriority, long sort) {
        // For example, extendedPriority 4, priority 2 and time t give 4<<60 | 2<<56 | t cut to 56
        // bits; priorities above 15 keep only their low 4 bits. Among equal priorities, the later
        // timestamp is larger, so newer tasks are taken first.
        sortKey = (long) (extendedPriority & 15) << 60 | (sort & 72057594037927935L) | ((long) (priority & 15) << 56);
        final PriorityWorker worker = this.worker;
        if(worker != null) {
            final ManagedTask workingTask = (ManagedTask) worker.task;
            // Re-nices the thread only while the worker is still running this task, not a task it
            // has moved on to.
            if(workingTask == this) {
                android.os.Process.setThreadPriority(worker.threadId, 10 - workingTask.getPriority());
            }
        }
    }

    @Override
    public final String toString() {
        Object[] objectArray = new Object[3];
        objectArray[0] = key;
        objectArray[1] = sortKey;
        objectArray[2] = keyExtended ? "" : " NC";
        // Produces the key, then sortKey as 16 zero-padded hex digits, then " NC" when keyExtended
        // is false.
        return String.format("%1$s # %2$016x%3$s", objectArray);
    }
}
