/*
 * Handles a button press in a dialog shown over an account details screen, choosing its work by
 * the action type given at construction. Type 0 sets the account's state to 500 while holding the
 * account store's lock. It then either restarts navigation with the most recent cached account,
 * when the closed account is the screen's own account, or finishes the screen. Any other type runs
 * the account's onClose with its state raised, then queues one server request and two remote data
 * loads for the same account.
 */
package com.sap.sports.scoutone.application

import android.content.DialogInterface

import com.sap.sports.scoutone.R
import com.sap.sports.scoutone.logon.LogonActivity
import com.sap.sports.scoutone.logon.NavigationActivity

import java.util.Objects

import app.account2.AccountManager2 as AccountStore
import app.account2.CachedAccount
import app.account.Account
import app.minolor.ServerRequest
import app.util.comparator.RemoteDataLoader

class AccountDialogListener(
    val accountActivity: AccountDetailsActivity,
    val actionType: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (actionType) {
            0 -> {
                this.accountActivity.apply {
                    val noValue = AccountDetailsActivity.NO_VALUE
                    AppController.showToast(R.string.account_closed)
                    val accountStore = AccountStore.instance
                    // accountState.value must be set when the dialog is clicked; the !! throws
                    // NullPointerException otherwise.
                    val account = accountState.value!! as Account
                    // Locking on the shared store instance serialises this state change with any
                    // other block that synchronises on the same store.
                    synchronized(accountStore) {
                        accountStore.setAccountState(account, 500)
                    }

                    val closedAccount: Account = accountState.value!! as CachedAccount
                    // Objects.equals tolerates a null id on either side. A match means the
                    // screen's own account was closed, so the app restarts instead of returning to
                    // a screen for that account.
                    if (Objects.equals(closedAccount.accountId, (this as BaseAccountActivity).account.accountId)) {
                        // The most recent account may be null, as the nullable cast allows.
                        NavigationActivity.restartAppForAccount(
                            "navigation", 
                            this, 
                            AccountStore.instance.findMostRecentAccount() as CachedAccount?
                        )
                    } else {
                        finish()
                    }
                }
            }
            else -> {
                this.accountActivity.apply {
                    val noValue = AccountDetailsActivity.NO_VALUE
                    AppController.showToast(R.string.account_updated)
                    val accountStore = AccountStore.instance
                    val account = accountState.value!! as Account
                    synchronized(accountStore) {
                        // the state is raised to at least 100 (blocked) while closing and restored afterwards
                        val level = account.state
                        // Example: an account at state 20 sits at 100 while onClose runs and is
                        // set back to 20 afterwards.
                        if (level < 100) {
                            account.state = 100
                        }
                        account.onClose()
                        // The state is written back only if it was raised, so a state already at
                        // 100 or above is never touched.
                        if (account.state != level) {
                            account.state = level
                        }
                    }

                    // These run after the lock is released: one server request with no logon
                    // screen, and two loader runs, one with a null second argument and one with 3,
                    // all enqueued with the byte 4.
                    ServerRequest(
                        accountState.value!! as CachedAccount,
                        null as LogonActivity?
                    ).enqueue(4.toByte())
                    
                    RemoteDataLoader(
                        accountState.value!! as CachedAccount,
                        null
                    ).enqueue(4.toByte())
                    
                    RemoteDataLoader(
                        accountState.value!! as CachedAccount,
                        3
                    ).enqueue(4.toByte())
                }
            }
        }
    }
}
