/*
 * When called with an account, logs the account id, queues one ScoutingSyncTask and then waits on
 * that account's pending tasks before returning.
 */
package com.sap.sports.scoutone.sync;

import app.account2.CachedAccount;
import app.competition.parse.ScoutingSyncTask;
import app.task.ManagedTask;
import app.util.LogUtil;

import android.content.Context;

import androidx.work.WorkerParameters;

public class ScoutingRequestSyncWorker extends SyncWorker {

   public ScoutingRequestSyncWorker(Context context, WorkerParameters workerParams) {
      super(context, workerParams);
   }

   @Override
   public final void onNetworkAvailable(CachedAccount account) {
      LogUtil.logInfo("Syncing room list and notifications for account " + account.accountId, ScoutingRequestSyncWorker.class);

      new ScoutingSyncTask(account, 1).enqueue((byte) 2);

      // Placed after the enqueue, so the wait covers the task just queued.
      ManagedTask.awaitPendingTasks(account);
   }

}
