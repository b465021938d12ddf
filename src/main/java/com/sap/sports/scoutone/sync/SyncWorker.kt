/*
 * Schedules and runs per-account background sync. enqueue builds one unique one-time work request
 * for a given subclass, tagged with the account id and carrying it as input. doWork later resolves
 * that id to a cached account, polls for network and hands the account to the subclass's
 * onNetworkAvailable.
 */
package com.sap.sports.scoutone.sync

import app.account2.AccountManager2
import app.account2.CachedAccount
import android.content.Context
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.impl.WorkContinuationImpl
import androidx.work.impl.WorkManagerImpl
import androidx.work.OneTimeWorkRequest
import com.sap.sports.scoutone.application.AppController
import app.diagnostics.DiagnosticsReporter
import app.util.LogUtil

abstract class SyncWorker(context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {

    companion object {
        @JvmStatic
        fun enqueue(accountId: String, syncWorkerClass: Class<*>) {
            // For example, a subclass named FooSyncWorker and account "a1" give
            // "FooSyncWorker-a1". With KEEP, enqueuing that name again while it is still pending
            // or running keeps the existing work and drops the new request.
            val uniqueWorkName = "${syncWorkerClass.simpleName}-${accountId}"
            val inputData = mapOf("accountId" to accountId)
            LogUtil.logInfo(
                "enqueueUniqueWork $uniqueWorkName",
                SyncWorker::class.java
            )

            WorkContinuationImpl(
                WorkManagerImpl.getInstance(DiagnosticsReporter.context),
                uniqueWorkName,
                ExistingWorkPolicy.KEEP,
                listOf(
                    OneTimeWorkRequest.Builder(syncWorkerClass as Class<out ListenableWorker>).let {
                        it.addTag(accountId)
                        it.setInputData(Data.Builder().putAll(inputData).build())
                        it.build()
                    }
                )
            ).enqueue()
        }
    }

    final override fun doWork(): ListenableWorker.Result {
        // A null or unknown id yields no account, so the worker fails at once without polling.
        val currentAccount =
            AccountManager2.current.findAccountById(inputData.getString("accountId")) as CachedAccount?

        currentAccount?.let { account ->

            // ensure access to network
            repeat(10) { it ->
                AppController.priorityGroups
                // Checked up to ten times with a one-second sleep between checks, so the wait is
                // at most about ten seconds. On the first success the subclass runs once and the
                // worker returns success.
                if (DiagnosticsReporter.application.isNetworkAvailable()) {
                    LogUtil.logInfo(
                        "Network has become available in loop ${it + 1}",
                        javaClass
                    )
                    onNetworkAvailable(account)
                    return ListenableWorker.Result.Success()
                }
                // An interrupt only ends the current sleep early, and the loop goes on.
                try {
                    Thread.sleep(1000L)
                } catch (e: InterruptedException) {
                }
            }

            LogUtil.logInfo(
                "Network has not become available during loop: worker aborted",
                javaClass
            )
        }
        // Reached both when no account was found and when the network never appeared; WorkManager
        // does not retry a failure result.
        return ListenableWorker.Result.Failure()
    }

    abstract fun onNetworkAvailable(account: CachedAccount)
}
