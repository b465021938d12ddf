/*
 * When called with an account, logs the account id, queues three RemoteDataLoader tasks and three
 * ConfigurationLoader tasks, then waits on that account's pending tasks before returning.
 */
package com.sap.sports.scoutone.sync;

import app.account2.CachedAccount;
import app.configuration.ConfigurationLoader;
import app.dispatch2.CallbackDispatcher;
import app.task.ManagedTask;
import app.util.LogUtil;
import app.util.comparator.RemoteDataLoader;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.sap.sports.scoutone.application.EditRequestCallback;

public class ConfigurationSyncWorker extends SyncWorker {

   public ConfigurationSyncWorker(Context context, WorkerParameters workerParams) {
      super(context, workerParams);
   }

   @Override
   public final void onNetworkAvailable(CachedAccount account) {
      LogUtil.logInfo("Syncing room list and notifications for account " + account.accountId, ConfigurationSyncWorker.class);

      // The three remote loads differ only in their second argument (1, null, 3) and are enqueued
      // with byte 2, while the configuration loads below use byte 1; the task classes decide what
      // those bytes mean.
      new RemoteDataLoader(account, 1).enqueue((byte) 2);
      new RemoteDataLoader(account, null).enqueue((byte) 2);
      new RemoteDataLoader(account, 3).enqueue((byte) 2);
      new ConfigurationLoader(account, (CallbackDispatcher) null).enqueue((byte) 1);
      new ConfigurationLoader(account).enqueue((byte) 1);
      new ConfigurationLoader(account, (EditRequestCallback) null).enqueue((byte) 1);

      // Called last, so all six tasks are already queued when the wait on the account's pending
      // tasks begins.
      ManagedTask.awaitPendingTasks(account);
   }

}
