package app.persistence.sync;

import android.os.Handler;

import app.account2.CachedAccount;
import app.diagnostics.DiagnosticsReporter;
import com.sap.sports.scoutone.application.AppController;
import com.sap.sports.scoutone.sync.ScoutingRequestSyncWorker;
import com.sap.sports.scoutone.sync.SyncWorker;

import java.util.HashMap;
import java.util.Iterator;

/**
 * SyncScheduler repeatedly runs a sync for one account.
 * The delay between runs depends on the current backoff level.
 * A backoff level of 0 disables scheduling.
 */
public final class SyncScheduler implements Runnable {
	static public final HashMap schedulers    = new HashMap();
	/**
	 * Delays in milliseconds, picked by level & 0x3: levels 1 and 2 wait 300000 ms (5 min), level
	 * 3 waits 60000 ms (1 min).
	 */
	static public final long[] backoffDelays  = new long[] { 0, 60 * 5000, 60 * 5000, 60 * 1000 };
	/**
	 * new Handler() binds to the calling thread's Looper, so the first schedule() for an account
	 * must run on a Looper thread.
	 */
	public final         Handler  handler = new Handler();
	public final         CachedAccount context;
	public               int backoffLevel;

	public SyncScheduler(CachedAccount context) {
		this.context = context;
	}

	static public void schedule(CachedAccount context, int backoffLevel) {
		synchronized (schedulers) {
			// One scheduler per accountId; later calls reuse it and keep the context it was first
			// created with.
			SyncScheduler scheduler = (SyncScheduler) schedulers.get(context.accountId);
			if (scheduler == null) {
				scheduler = new SyncScheduler(context);
				schedulers.put(context.accountId, scheduler);
			}

			scheduler.raiseLevel(backoffLevel);
		}
	}

	static public void cancelAll() {
		synchronized (schedulers) {
			for (Iterator i = schedulers.values().iterator(); i.hasNext(); ) {
				((SyncScheduler) i.next()).stop();
			}
		}
	}

	/**
	 * scheduleNext posts this runnable again after the delay of the current backoff level.
	 */
	public void scheduleNext() {
		synchronized (this) {
			handler.removeCallbacks(this);
			if (backoffLevel > 0) {
				handler.postDelayed(this, backoffDelays[backoffLevel & 0x3]);
			}
		}
	}

	/**
	 * raiseLevel sets the backoff level.
	 * A sync runs right away only if the new level is higher than the old one.
	 *
	 * @param level The new backoff level. A value of 0 stops the scheduling.
	 */
	public void raiseLevel(int level) {
		synchronized (this) {
			// Only a raise runs a sync at once. An equal or lower level, including 0, takes effect
			// when the pending run fires.
			boolean triggerSync = backoffLevel < level;
			backoffLevel = level;
			if (triggerSync) {
				run();
			}
		}
	}

	public void stop() {
		synchronized (this) {
			handler.removeCallbacks(this);
			backoffLevel = 0;
		}
	}

	public void run() { // Runnable
		synchronized (this) {
			// Rescheduling comes first so the next run is already posted even if the sync below
			// throws or the gate refuses.
			scheduleNext();
			if (backoffLevel > 0) {
				// Touches AppController so that it is initialized
				int[][] table = AppController.priorityGroups;
				if (DiagnosticsReporter.application.isOnline()) {
					SyncWorker.enqueue(context.accountId, ScoutingRequestSyncWorker.class);
				}
			}
		}
	}
}
