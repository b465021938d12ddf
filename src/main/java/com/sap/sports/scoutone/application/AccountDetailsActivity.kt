/*
 * Shows an account's details screen in Compose and wires its buttons to confirmation dialogs and
 * app restarts. onCreate looks up the account from the intent's "target" extra, reads its stored
 * version info, classifies the logon URL, and then builds the UI from the account and
 * passwordChangeAllowed state. onBroadcast receives the "account" action registered in
 * createReceiverActions, swaps in the looked-up account and recomputes passwordChangeAllowed. Both
 * values are Compose state, so these writes recompose the screen. matchesAccount limits which
 * broadcasts are handled.
 */
package com.sap.sports.scoutone.application

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.ContextThemeWrapper
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import app.account.SportsOneUrlResolver
import app.account.Account
import app.account2.CachedAccount
import app.account2.AccountManager2 as AccountStore
import app.diagnostics.DiagnosticsReporter
import app.persistence.sync.PersistenceViewHelper as Diagnostics
import app.eventlist.PictureLoader
import app.persistence.BaseListFilter as Persistable
import com.google.accompanist.appcompattheme.AppCompatTheme
import com.sap.sports.scoutone.api.VersionInfo
import com.sap.sports.scoutone.R
import com.sap.sports.scoutone.logon.NavigationActivity
import com.sap.sports.scoutone.ui.compose.account.accountDetails

class AccountDetailsActivity : BaseAccountActivity() {

    /**
     * account delegates to this state holder, so its reads inside setContent make the UI recompose
     * whenever a broadcast replaces the account.
     */
    val accountState = mutableStateOf<Account?>(null)
    private var account: Account? by accountState
    /**
     * Starts true only while the application reports itself offline. It is recomputed after every
     * broadcast.
     */
    private var passwordChangeAllowed: Boolean by mutableStateOf(!DiagnosticsReporter.application.isOnline())

    override fun onBroadcast(intent: Intent) {
        super.onBroadcast(intent)

        // Only broadcasts for this account whose reason passes the mask check are handled here.
        // The recompute at the end of the method runs for every broadcast.
        if (this.matchesAccount(intent) && Diagnostics.isReasonInMask(231, intent)) {
            when (intent.action) {
                "account" -> {
                    // Without a "target" extra the current account is kept. The comparison skips
                    // the write when the looked-up account equals the current one, which avoids a
                    // needless state change.
                    intent.getStringExtra("target")?.let { targetId ->
                        val newAccount = AccountStore.instance.findAccountById(targetId) as Account?

                        if (this.account == null) {
                            this.account = newAccount
                        } else if (this.account != newAccount) {
                            this.account = newAccount
                        }
                    }
                }
            }
        }

        passwordChangeAllowed = !DiagnosticsReporter.application.isOnline()
    }

    /**
     * Adding "account" here makes account-change broadcasts reach onBroadcast, along with the
     * actions the base class registers.
     */
    override fun createReceiverActions(): HashSet<String> {
        val actions = super.createReceiverActions()
        actions.add("account")
        return actions
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The following account!! throws if the "target" extra is missing or names no stored
        // account.
        account = AccountStore.instance.findAccountById(intent.getStringExtra("target")) as Account?

        val currentAccount = account!!
        // version may be null, and then no edit-profile action is offered.
        val version = (Diagnostics.getPersistable(currentAccount, "Version") as Persistable).value() as VersionInfo?

        // Password change is only offered for a set logon URL that doesn't match the resolver's pattern
        val logonUrl = currentAccount.serverUrlPrefix
        // For example, a null or empty prefix gives 0, a prefix the pattern finds gives 4, and any
        // other prefix gives 3.
        val urlKind = if (!logonUrl.isNullOrEmpty()) {
            if (SportsOneUrlResolver.SPORTSONE_URL_PATTERN.matcher(logonUrl).find()) 4 else 3
        } else 0
        val passwordChangeEnabled = urlKind == 3

        setContent {
            supportActionBar?.setTitle(LocalContext.current.getString(R.string.application_btn_accountdetails_title))
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.show()
            supportActionBar?.setHomeButtonEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(false)

            // The launcher icon bitmap is the fallback photo.
            val logoDrawable = ContextCompat.getDrawable(LocalContext.current, R.mipmap.x_launcher)!!
            val defaultLogoBitmap = logoDrawable.toBitmap()

            AppCompatTheme {
                // logo survives recompositions. While the account has a region, PictureLoader
                // receives this state on every recomposition so it can fill it in.
                val logo = remember { mutableStateOf<Bitmap?>(null) }

                if (account!!.region != null) {
                    PictureLoader.loadPicture(account!! as CachedAccount, account!!.region, logo, AppController.tenantCache)
                }

                // Both branches leave logo non-null, falling back to the default when nothing is
                // loaded yet or the account has no region. This keeps the logo.value!! passed as
                // photo below from throwing.
                if (logo.value != null) {
                    if (account!!.region == null) {
                        logo.value = defaultLogoBitmap
                    }
                } else {
                    logo.value = defaultLogoBitmap
                }

                // A null action lets accountDetails leave out edit-profile. It is only built when
                // the version info supplies a URL.
                val editProfileFunction: (() -> Unit)? = if (version?.maintainPersonalDataFeatureUrl != null) {
                    {
                        SportsOneUrlResolver.openUrl(
                            account!!,
                            this@AccountDetailsActivity,
                            version.maintainPersonalDataFeatureUrl,
                        )
                    }
                } else null

                // Reads account when clicked, so it does nothing if no account is present then.
                val toWelcome: () -> Unit = {
                    account?.let { SportsOneUrlResolver.openUrl(it, this@AccountDetailsActivity, "/welcome") }
                }

                Box(modifier = Modifier.fillMaxSize().safeDrawingPadding()) {
                    // The continue button shows for a dirty account or while passwordChangeAllowed
                    // is true. The navigation link is hidden for blocked accounts, and
                    // change-password is passed only when urlKind is 3.
                    accountDetails(
                        tenantName = account!!.tenantName,
                        personName = account!!.personName,
                        username = account!!.username,
                        email = account!!.email,
                        serverUrl = account!!.serverUrl,
                        photo = logo.value!!.asImageBitmap(),
                        showContinueButton = account!!.isDirty || passwordChangeAllowed,
                        showNavigationLink = !account!!.isBlocked(),
                        onEditProfile = editProfileFunction,
                        onWelcome = toWelcome,
                        onClearCache = ::onClearCache,
                        onDeleteAccount = ::onDeleteAccount,
                        onChangePassword = if (passwordChangeEnabled) ::onChangePassword else null,
                        onNavigation = {
                            NavigationActivity.restartAppForAccount("navigation", this@AccountDetailsActivity, account!! as CachedAccount)
                        },
                    )
                }
            }
        }
    }

    /**
     * An intent without an "accountId" extra matches. When no account is loaded, every intent
     * matches.
     */
    override fun matchesAccount(intent: Intent): Boolean {
        val intentAccountId = intent.getStringExtra("accountId")
        val accountMatch = this.account?.let { currentAccount ->
            intentAccountId == null || currentAccount.accountId == intentAccountId
        } ?: true
        return accountMatch
    }

    /**
     * Confirming hands code 1 to AccountDialogListener. Cancel only dismisses the dialog.
     */
    private fun onClearCache() {
        AlertDialog.Builder(ContextThemeWrapper(this, R.style.AlertDialogCustom)).apply {
            setTitle(R.string.application_alert_title_cacheclear)
            setMessage(R.string.application_alert_message_cacheclear)
            setPositiveButton(
                R.string.application_btn_accountdetails_logoff,
                AccountDialogListener(this@AccountDetailsActivity, 1),
            )
            setNegativeButton(R.string.application_dialog_cancel, null)
            setIcon(android.R.drawable.ic_dialog_alert)
            show()
        }
    }

    /**
     * Same dialog flow as onClearCache, but with code 0 and the data-clear texts. Both positive
     * buttons use the log-off label.
     */
    private fun onDeleteAccount() {
        AlertDialog.Builder(ContextThemeWrapper(this, R.style.AlertDialogCustom)).apply {
            setTitle(R.string.application_alert_title_dataclear)
            setMessage(R.string.application_alert_message_osdataclear)
            setPositiveButton(
                R.string.application_btn_accountdetails_logoff,
                AccountDialogListener(this@AccountDetailsActivity, 0),
            )
            setNegativeButton(R.string.application_dialog_cancel, null)
            setIcon(android.R.drawable.ic_dialog_alert)
            show()
        }
    }

    private fun onChangePassword() {
        // Restarts the app in "password" mode for the current account.
        NavigationActivity.restartAppForAccount("password", this, account as CachedAccount?)
    }

    companion object {
        const val NO_VALUE = 0
    }
}
