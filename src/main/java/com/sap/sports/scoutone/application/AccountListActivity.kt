/*
 * Shows the active accounts in a Compose list and lets the user switch to one or log on again with
 * the selected account. The `accounts` and `offline` values are Compose state, so assigning them
 * redraws the list. They are refreshed in `onStart` and on "account" or "network" broadcasts. An
 * optional `accountId` intent extra picks `selectedAccount`, which sets edit mode, the action-bar
 * title and what a null choice in `switchToAccount` does.
 */
package com.sap.sports.scoutone.application

import app.account.Account
import app.account2.AccountManager2 as AccountStore
import app.account2.CachedAccount
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.union
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.google.accompanist.appcompattheme.AppCompatTheme
import com.sap.sports.scoutone.R
import com.sap.sports.scoutone.logon.NavigationActivity
import com.sap.sports.scoutone.ui.compose.account.accountList
import app.persistence.sync.PersistenceViewHelper as Diagnostics
import app.diagnostics.DiagnosticsReporter
import java.util.HashSet

class AccountListActivity : BaseActivity() {
    /**
     * Filled at construction unsorted; `onStart` then replaces it with a sorted list.
     */
    private val accounts = mutableStateOf(AccountStore.current.getActiveAccounts() as List<CachedAccount>)
    /**
     * True when `refreshConnection` returns false; recomputed on every broadcast.
     */
    private val offline = mutableStateOf(!DiagnosticsReporter.application.refreshConnection())
    /**
     * Stays null unless the `accountId` extra matches an account; non-null means edit mode.
     */
    private var selectedAccount: CachedAccount? = null

    override fun onBroadcast(intent: Intent) {
        Diagnostics.logIntent(AccountListActivity::class.java, "received broadcast", intent)
        // Only intents passing this mask check can reload the account list; other broadcasts still
        // update `offline` below.
        if (Diagnostics.isReasonInMask(231, intent)) {
            when (intent.action) {
                "account" -> {
                    val list = AccountStore.current.getActiveAccounts()
                    // Sorted in place before publishing, matching the order `onStart` produces.
                    list.sort()
                    accounts.value = list as List<CachedAccount>
                }
            }
        }
        // Runs for every broadcast, including "network" and ones the mask check skipped.
        offline.value = !DiagnosticsReporter.application.refreshConnection()
    }

    override fun createReceiverActions(): HashSet<String> {
        return hashSetOf(
            "network",
            "account"
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        intent.getStringExtra("accountId")?.let {
            // If no account has this id, the cast result is null and the screen stays in
            // add/remove mode.
            selectedAccount = AccountStore.current.findAccountById(it) as CachedAccount?
        }
        setContent {
            // No selected account gives the add/remove title; a selected one gives the
            // user-accounts title.
            supportActionBar?.setTitle(LocalContext.current.getString(if (selectedAccount == null) R.string.title_action_bar_add_remove else R.string.title_action_bar_user_accounts))
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.show()
            supportActionBar?.setHomeButtonEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(false)

            AppCompatTheme {
                Box(modifier = Modifier
                    .fillMaxSize()
                    .padding(WindowInsets.statusBars.union(WindowInsets.navigationBars).asPaddingValues())) {
                    accountList(
                        account = selectedAccount,
                        accounts = accounts,
                        offline = offline.value,
                        isEditMode = selectedAccount != null,
                        onAction = this@AccountListActivity::switchToAccount
                    )
                }
            }
        }
    }

    private fun switchToAccount(account: CachedAccount?) {
        // A non-null account is set to state 0 and the app restarts for it. Null re-logs on
        // `selectedAccount`, and does nothing if that is also null.
        if (account != null) {
            AccountStore.current.setAccountState(account, 0)
            NavigationActivity.restartAppForAccount("navigation", this, account)
        } else {
            selectedAccount?.let {
                NavigationActivity.navigateToLogon(
                    this,
                    "new",
                    it.accountId,
                    it.serverUrl,
                    it.email,
                    false
                )
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home button closes this screen instead of going up.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        // Reloads on every start so account changes made while stopped appear.
        val list = AccountStore.current.getActiveAccounts()
        list.sort()
        accounts.value = list as List<CachedAccount>
    }
}
