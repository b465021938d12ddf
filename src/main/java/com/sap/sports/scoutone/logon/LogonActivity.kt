/*
 * Drives the logon screen from form to started session. onCreate binds the form views. onResume
 * then runs in order: a fast-restart check, a device-security check, a EULA check, and finally the
 * launching intent, which can be an OAuth browser callback, a request to prefill the form, or a
 * cached logon for a stored account. The server URL typed into the form picks the logon mode: 0
 * for an empty field, 3 for basic authentication, or 4 for SCP. That mode decides which fields
 * updateViewState shows and what doLogon starts. Successful logons end in finishLogon, which
 * records the logon, queues background work and opens StartActivity. The static
 * pendingOAuthAccount carries the account across the trip to the browser and back.
 */
package com.sap.sports.scoutone.logon

import app.account2.AccountCallback
import app.account2.AccountManager2
import app.account2.CachedAccount

import app.network.auth.AuthDiscoveryTask
import app.network.auth.EntityTask

import app.account.Account as AccountParams
import app.account.BackendClient
import app.account.SportsOneUrlResolver

import androidx.compose.ui.platform.b_2 as CacheStore

import app.diagnostics.DiagnosticsReporter

import app.scout.LoginPersonRequest

import app.lineup.PictureCacheWarmer

import app.competition.parse.ScoutingSyncTask

import app.minolor.ServerRequest

import store.AccountStore

import app.task.ManagedTask

import app.dispatch2.BackPressedCallback
import ui.ButtonClickListener
import app.dispatch2.CallbackDispatcher
import ui.CopyClickListener
import ui.DialogClickListener
import ui.FieldTextWatcher
import app.util.LogUtil
import app.util.BitmapUtil
import app.dispatch2.LogonCallback
import ui.PasswordDialogListener

import com.google.android.material.dialog.MaterialAlertDialogBuilder as e_2
import androidx.localbroadcastmanager.content.LocalBroadcastManager as c_2

import android.app.KeyguardManager
import android.content.ClipboardManager
import android.content.ContextWrapper
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView

import androidx.work.Constraints
import androidx.work.Data
import androidx.work.PeriodicWorkRequest
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.WorkManager

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.sap.sports.scoutone.R
import com.sap.sports.scoutone.application.AccountListActivity
import com.sap.sports.scoutone.application.AppController
import com.sap.sports.scoutone.application.ConsentViewer
import com.sap.sports.scoutone.application.StartActivity
import com.sap.sports.scoutone.application.fragment.DispatchingReceiver
import com.sap.sports.scoutone.sync.ConfigurationSyncWorker
import com.sap.sports.scoutone.sync.ScoutingRequestSyncWorker
import com.sap.sports.scoutone.sync.SyncWorker

import androidx.appcompat.app.AlertDialog as k_2
import androidx.appcompat.app.AppCompatActivity as m_2

import java.time.Duration

/**
 * Top level logon activity
 *
 *
 * This activity contains the following user interface components:
 *
 *
 * - button to open account selection
 * - button to open request logging
 * - text input field for server URL
 * - text input field for user name
 * - text input field for password
 * - text input field for email address (read only, shown for SCP logon when filled)
 * - logon button
 *
 *
 * After performing a successful logon the activity starts [StartActivity].
 */
open class LogonActivity : m_2() {
    /**
     * All view fields stay null until onCreate assigns them. Later methods dereference them with
     * !!, so they may only run after onCreate.
     */
    var logonButton: Button? = null
    var loadingView: View? = null
    var serverInput: TextInputEditText? = null
    var userNameInput: TextInputEditText? = null
    var passwordInput: TextInputEditText? = null
    var emailInput: TextInputEditText? = null
    var serverLayout: TextInputLayout? = null
    var userNameLayout: TextInputLayout? = null
    var passwordLayout: TextInputLayout? = null
    var emailLayout: TextInputLayout? = null
    /**
     * Holds one of the States values. It starts at 0, which equals States.HIDDEN, and only
     * setUiState changes it.
     */
    var logonStage: Int = 0
    /**
     * Filled from the intent extra "reason" in onResume. "new" makes onResume only prefill the
     * form from the extras. "password" opens the password dialog for a basic-auth account in state
     * 0 or 1 instead of running a cached logon.
     */
    var logonReason: String? = null

    /**
     * The second argument tells the watcher instances apart. userTextWatcher is attached to both
     * the user name and the password inputs.
     */
    val serverTextWatcher = FieldTextWatcher(this, 0)
    val userTextWatcher = FieldTextWatcher(this, 1)
    /**
     * Registered in onCreate against this activity as lifecycle owner, so the dispatcher drops it
     * when the activity is destroyed.
     */
    val backPressedCallback = BackPressedCallback(0, this)
    /**
     * Registered for local "network" broadcasts only between onStart and onStop.
     */
    val networkReceiver: DispatchingReceiver =
        DispatchingReceiver(1, this)

    companion object {
        // Holds the account between starting the browser logon and receiving the OAuth callback in
        // onResume. There, the callback's state parameter must equal this account's accountId.
        // Writes go through the synchronized companion methods, and @Volatile makes them visible
        // to onResume on the main thread.
        @JvmField
        @Volatile
        var pendingOAuthAccount: CachedAccount? = null

        /**
         * Stores the account object that is to be used for SCP login. This is required
         * for receiving the callback from the browser.
         *
         * @param account Account instance to be used for the SCP logon
         */
        @JvmStatic
        @Synchronized
        fun setPendingAccount(account: CachedAccount?) {
            pendingOAuthAccount = account
        }

        @JvmStatic
        @Synchronized
        fun clearPendingAccount() {
            // Besides dropping the reference, this deletes the account's cache file. With nothing
            // pending, it does nothing. showLogonError calls it, so after any OAuth error a late
            // callback is reported as "not pending".
            if (pendingOAuthAccount != null) {
                pendingOAuthAccount!!.deleteCacheFile()
                pendingOAuthAccount = null
            }
        }
    }

    public final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppController.init(this)
        onBackPressedDispatcher.addCallback(this, this.backPressedCallback)
        // Masking uiMode with 0x30 keeps only the night-mode bits
        // (Configuration.UI_MODE_NIGHT_MASK), so the status bar style follows the dark or light
        // theme.
        AppController.applyStatusBarStyle(this.window, resources.configuration.uiMode and 0x30)
        setContentView(R.layout.activity_logon)
        // One clipboard manager is shared by the three copy icons. Each CopyClickListener gets its
        // own index: 0 for the server, 1 for the user name, 2 for the email.
        val systemService = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        this.serverInput = findViewById<View>(R.id.serverInput) as TextInputEditText
        this.userNameInput = findViewById<View>(R.id.userNameInput) as TextInputEditText
        this.passwordInput = findViewById<View>(R.id.passwordInput) as TextInputEditText
        this.emailInput = findViewById<View>(R.id.emailInput) as TextInputEditText
        // The email field is read-only. The IDLE and IN_PROGRESS branches of updateViewState both
        // keep it disabled.
        this.emailInput!!.setEnabled(false)
        this.serverLayout = findViewById<View>(R.id.serverInputLayout) as TextInputLayout

        this.serverLayout!!.setEndIconMode(TextInputLayout.END_ICON_CUSTOM)
        this.serverLayout!!.setEndIconDrawable(R.drawable.ic_content_copy)
        this.serverLayout!!.setEndIconOnClickListener(
            CopyClickListener(
                this,
                systemService,
                getString(R.string.data_copied),
                0
            )
        )

        this.userNameLayout = findViewById<View>(R.id.userNameInputLayout) as TextInputLayout
        this.userNameLayout!!.setEndIconMode(TextInputLayout.END_ICON_CUSTOM)
        this.userNameLayout!!.setEndIconDrawable(R.drawable.ic_content_copy)
        this.userNameLayout!!.setEndIconOnClickListener(
            CopyClickListener(
                this,
                systemService,
                getString(R.string.data_copied),
                1
            )
        )

        // Unlike the server, user name and email layouts, the password layout gets no copy icon.
        this.passwordLayout = findViewById<View>(R.id.passwordInputLayout) as TextInputLayout

        this.emailLayout = findViewById<View>(R.id.emailInputLayout) as TextInputLayout

        this.emailLayout!!.setEndIconMode(TextInputLayout.END_ICON_CUSTOM)
        this.emailLayout!!.setEndIconDrawable(R.drawable.ic_content_copy)
        this.emailLayout!!.setEndIconOnClickListener(
            CopyClickListener(
                this,
                systemService,
                getString(R.string.email_copied),
                2
            )
        )

        this.logonButton = findViewById<View>(R.id.btnLogon) as Button
        this.loadingView = findViewById<View>(R.id.loadingContent)

        val btnAccounts = findViewById<View>(R.id.btnAccounts) as ImageView
        // Count the accounts with a state below 500
        val accountManager = AccountManager2.current
        // The store is iterated under the manager's monitor, the same lock finishLogon holds while
        // storing an account. For example, stored states 0, 210 and 500 give a count of 2 and show
        // the button; a single account in state 500 gives 0 and hides it.
        var accountCount = 0
        synchronized(accountManager) {
            for (params in (accountManager.accountStore as AccountStore).values() as Collection<AccountParams>) {
                if (params.state < 500) {
                    accountCount++
                }
            }
        }
        if (accountCount > 0) {
            btnAccounts.setOnClickListener(ButtonClickListener(this, 1))
            btnAccounts.setVisibility(View.VISIBLE)
        } else {
            btnAccounts.setOnClickListener(null)
            btnAccounts.setVisibility(View.GONE)
        }

        (findViewById<View>(R.id.btnLog) as ImageView).setOnClickListener(
            ButtonClickListener(
                this,
                2
            )
        )

        this.serverInput!!.addTextChangedListener(serverTextWatcher)
        this.userNameInput!!.addTextChangedListener(userTextWatcher)
        // Password edits reach the same watcher instance as user name edits, because both fields
        // gate the basic-auth logon button.
        this.passwordInput!!.addTextChangedListener(userTextWatcher)
    }

    public final override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Hides the whole form and replaces the intent. Android calls onResume after onNewIntent,
        // so the next onResume pass processes this new intent rather than the one that created the
        // activity.
        setUiState(LogonActivity.States.HIDDEN)
        setIntent(intent)
    }

    /**
     * Handles button click event for account selection. Starts
     * [AccountListActivity] to enable selection of a logon account.
     *
     * @param source Event source
     */
    open fun onPickAccount(source: View?) {
        // The account list is started without flags, and no result is awaited.
        this.startActivity(Intent(this, AccountListActivity::class.java))
    }

    /**
     * Handles button click event for request logging. Presents a dialog to send the
     * log.
     *
     * @param source Event source
     */
    open fun onSendLog(source: View?) {
        val dialogBuilder = e_2(
            ContextThemeWrapper(
                this,
                R.style.DialogPrimaryBackgroundColor
            )
        )
        dialogBuilder.setTitle(R.string.logging_send_title)
        dialogBuilder.setIcon(android.R.drawable.ic_dialog_alert)
        // Only the send button gets a listener; cancel just dismisses. The dialog is cancelable,
        // so back or an outside tap also closes it.
        dialogBuilder.setPositiveButton(R.string.send, DialogClickListener(this, 1))
        dialogBuilder.setNegativeButton(R.string.cancel, null)
        dialogBuilder.setMessage(R.string.logging_send_text)
        dialogBuilder.setCancelable(true)
        dialogBuilder.show()
    }

    /**
     * Handles button click event for logon. Based on the logon mode it will
     * perform either basic authentication or initiate SCP logon by fetching
     * available authentication services.
     *
     * @param source Event source
     */
    open fun doLogon(source: View) {
        // The mode is read once, so both branches work from the same resolved URL. Mode 0 (empty
        // server) starts nothing. doLogon itself never changes logonStage.
        val logonMode: Int = this.logonMode
        if (logonMode == 3) {
            // Basic logon may reuse a stored account, which then gets the typed password.
            // EntityTask gets a null authorization code here, while the OAuth callback in onResume
            // passes the received code.
            val account = this.orCreateAccount
            EntityTask(account, null as String?, AccountCallback(this, account, 1)).startNow()
        } else if (logonMode == 4) {
            // SCP logon builds a fresh account holding only the resolved server URL, with null
            // user name and password. The discovery task is prepared before startNow.
            val account =
                CachedAccount(BackendClient.instance.resolveUrl(this.serverInput!!.text.toString()), null, null)
            LogUtil.logInfo("Auth service discovery for account " + account, this.javaClass)
            val task: ManagedTask = AuthDiscoveryTask(account, 0.toByte(), LogonCallback(account, this))
            task.prepare()
            task.startNow()
        }
    }

    /**
     * Performs logon using a cached local account instance.
     *
     * @param account Account instance
     */
    fun performCachedLogon(account: CachedAccount) {
        // An account with status <= 0 hands this activity to ServerRequest, and finishLogon is not
        // called here. A status above 0 passes no handler and finishes the logon at once. For
        // example, status 0 only queues the request, while status 1 queues it and opens
        // StartActivity immediately.
        var activityHandler: LogonActivity? = null
        if (account.status <= 0) {
            activityHandler = this
        }
        ServerRequest(account, activityHandler).enqueue(4.toByte())
        if (activityHandler == null) {
            this.finishLogon(account)
        }
    }

    /**
     * Finalizes a logon by recording it for the account, scheduling the sync
     * work and starting [StartActivity].
     *
     * @param account Account instance
     */
    fun finishLogon(account: CachedAccount?) {
        // Only a stage of IN_PROGRESS is reset to IDLE. A HIDDEN form, as during a cached logon
        // from onResume, stays hidden.
        if (this.logonStage == LogonActivity.States.IN_PROGRESS) {
            setUiState(LogonActivity.States.IDLE)
        }

        val accountManager = AccountManager2.current
        synchronized(accountManager) {
            if (account != null) {
                // Setting lastLogon is what allows the next onResume to take the cached-logon
                // path, because that path requires lastLogon != 0.
                account.lastLogon = System.currentTimeMillis()
                account.migrationRequested = false

                accountManager.storeAccount(account, "Account logon recorded: ")
            }
        }

        AccountManager2.current.logAccount(account)
        LogUtil.logInfo(
            "Entries in object cache  : " + account!!.objectCache.count(),
            CacheStore::class.java
        )
        LogUtil.logInfo(
            "Entries in outbound cache: " + account.outboundCache.count(),
            CacheStore::class.java
        )
        LogUtil.logInfo(
            "Entries in profile cache:  " + account.profileCache.count(),
            CacheStore::class.java
        )
        AccountManager2.current.clearPendingState(account)

        val currentManager = AccountManager2.current
        // The request is prepared before being enqueued with the same byte 4 that
        // performCachedLogon passes to ServerRequest. The callback goes to the account manager,
        // not to this activity.
        val request: ManagedTask = LoginPersonRequest(
            account,
            0.toByte(),
            AccountCallback(currentManager, account, 0)
        )
        request.prepare()
        request.enqueue(4.toByte())

        ScoutingSyncTask.defaultType
        // Starts warming the picture cache for this account as soon as the logon is recorded.
        PictureCacheWarmer(account).start()

        val accountId = account.accountId
        // The unique name is per account: accountId "a1" gives "ScoutingRequestSyncWorker+a1".
        // With the UPDATE policy, a repeated logon for the same account updates the existing
        // periodic work instead of adding a second copy.
        val uniqueName = "ScoutingRequestSyncWorker+" + accountId
        val inputData = HashMap<String, Any?>()
        inputData.put("accountId", accountId)
        val sdkInt = Build.VERSION.SDK_INT
        // The Duration overload of PeriodicWorkRequest.Builder relies on java.time, which needs
        // API 26. Older devices get no periodic scouting sync and only log a warning.
        if (sdkInt >= 26) {
            LogUtil.logInfo(
                "enqueueUniquePeriodicWork " + uniqueName,
                SyncWorker::class.java
            )
            val type: NetworkType = NetworkType.CONNECTED
            val constraints = Constraints.Builder().setRequiredNetworkType(type).build()
            val context: ContextWrapper = DiagnosticsReporter.context
            val workManager: WorkManager = WorkManager.getInstance(context)

            val policy: ExistingPeriodicWorkPolicy = ExistingPeriodicWorkPolicy.UPDATE
            // WorkManager raises a shorter interval to its minimum of 15 minutes; the flex period
            // equals the interval.
            val interval: Duration = Duration.ofMinutes(15)

            // The accountId tag lets all of this account's work be looked up or cancelled by tag.
            // The input data passes the same id to the worker.
            val request = PeriodicWorkRequest.Builder(ScoutingRequestSyncWorker::class.java, interval)
                .addTag(accountId)
                .setInputData(Data.Builder().putAll(inputData).build())
                .setConstraints(constraints)
                .build()
            workManager.enqueueUniquePeriodicWork(uniqueName, policy, request)
        } else {
            LogUtil.logWarning(
                "skipping enqueueUniquePeriodicWork " + uniqueName,
                SyncWorker::class.java
            )
        }

        // Configuration sync is enqueued on every API level, unlike the periodic work above.
        SyncWorker.enqueue(accountId, ConfigurationSyncWorker::class.java)
        // StartActivity receives the account id. This activity is not finished here.
        val intent = Intent(this, StartActivity::class.java)
        intent.putExtra("accountId", accountId)
        startActivity(intent)
    }

    /**
     * Returns the single account instance for the given credentials. If the
     * account was not known before, a corresponding new instance is initialized
     * and returned.
     *
     * @return Account instance
     */
    val orCreateAccount: CachedAccount
        get() {
            // Every read resolves the inputs again. A new instance is not stored with the account
            // manager here; only finishLogon stores it. A found account always has its password
            // overwritten with the typed text, even an empty one.
            val serverUrl: String = BackendClient.instance
                .resolveUrl(this.serverInput!!.getText().toString())
            val username: String = this.userNameInput!!.getText().toString()
            val accountManager: AccountManager2 = AccountManager2.current
            var account: CachedAccount? =
                accountManager.findAccountByCredentials(serverUrl, username) as CachedAccount?
            val password: String? = this.passwordInput!!.getText().toString()
            if (account == null) {
                LogUtil.logInfo("New account instance for $username@$serverUrl", javaClass)
                account = CachedAccount(serverUrl, username, password)
            } else {
                account.password = password
            }
            return account
        }

    /**
     * Gets the logon mode based on the current user input.
     *
     * @return 0 if no server is entered, 4 for SCP logon, 3 for basic authentication
     */
    val logonMode: Int
        get() {
            // Any non-empty resolved URL counts as a server. The pattern is applied with find(),
            // so a match anywhere in the URL selects mode 4. Any other non-empty URL gives 3, and
            // a null or empty result gives 0.
            val serverUrl: String? = BackendClient.instance
                .resolveUrl(this.serverInput!!.getText().toString())
            if (serverUrl != null && !serverUrl.isEmpty()) {
                if (SportsOneUrlResolver.SPORTSONE_URL_PATTERN.matcher(serverUrl).find()) {
                    return 4
                }
                return 3
            }
            return 0
        }

    /**
     * Logs an error while logging on, clears the pending account and shows
     * an error toast.
     * The form is shown again, so the user can retry.
     *
     * @param text Error text to be logged
     */
    fun showLogonError(text: String) {
        // The order matters. Clearing the pending account deletes its cache file, so a later
        // callback carrying the same state is rejected as not pending. Setting IDLE then shows the
        // form again for a retry.
        LogUtil.logErrorMessage(text, this.javaClass)
        clearPendingAccount()
        AppController.showToast(R.string.logon_error)
        setUiState(LogonActivity.States.IDLE)
    }

    public final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 26 is handled. Setting startupTime to 0 makes launchTime - startupTime
        // as large as the current epoch milliseconds, so the fast-restart check passes after
        // recreate. The new launchTime is saved under "prefStartup".
        if (requestCode == 26) {
            AppController.startupTime = 0
            AppController.launchTime = System.currentTimeMillis()
            val edit: SharedPreferences.Editor =
                PreferenceManager.getDefaultSharedPreferences(DiagnosticsReporter.context).edit()
            edit.putLong("prefStartup", AppController.launchTime)
            edit.apply()
            this.recreate()
        }
    }

    public final override fun onResume() {
        super.onResume()
        // A gap under 5000 ms counts as a frequent restart. For example, startupTime 1000 and
        // launchTime 4000 give 3000, which shows the dialog and skips everything else in onResume.
        // The dialog is not cancelable, so the user must choose settings or reinstall.
        if (AppController.launchTime - AppController.startupTime < 5000L) {
            val launchTime = (AppController.launchTime - AppController.startupTime).toInt()
            LogUtil.logErrorMessage(
                "Frequent restart detected - asking user how to proceed (" + launchTime + " ms)",
                this.javaClass
            )

            val dialogBuilder = e_2(ContextThemeWrapper(this, R.style.DialogPrimaryBackgroundColor))
            dialogBuilder.setTitle(R.string.securitytitle)
            dialogBuilder.setIcon(android.R.drawable.ic_dialog_alert)
            dialogBuilder.setPositiveButton(R.string.settings, DialogClickListener(this, 2))
            dialogBuilder.setNegativeButton(R.string.reinstall, DialogClickListener(this, 3))
            dialogBuilder.setMessage(R.string.frequent_restart)
            dialogBuilder.setCancelable(false)
            dialogBuilder.show()

            return
        }

        val keyguardManager: KeyguardManager? = DiagnosticsReporter.keyguardManager
        // The device passes if any one of these holds: the build is debuggable, the model is in
        // exemptDeviceKeys, or the keyguard is secure (isKeyguardSecure below API 23,
        // isDeviceSecure from 23 on). A null keyguard manager on a non-debuggable, non-exempt
        // device fails the check.
        if (((DiagnosticsReporter.context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) ||
            AppController.exemptDeviceKeys.contains(DiagnosticsReporter.deviceModel) ||
            (keyguardManager != null) && (if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.M)) keyguardManager.isKeyguardSecure() else keyguardManager.isDeviceSecure())
        ) {
            // The EULA is checked only on non-debuggable builds, and prefEula must equal 1.
            // Otherwise the consent screen is started without history and this pass returns, so
            // the whole check runs again when the activity resumes.
            if ((DiagnosticsReporter.context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) == 0) {
                val preferences: SharedPreferences =
                    PreferenceManager.getDefaultSharedPreferences(
                        DiagnosticsReporter.context
                    )
                val eulaState = preferences.getInt("prefEula", 0)
                if (eulaState != 1) {
                    LogUtil.logInfo("EULA not accepted - obtaining consent", this.javaClass)
                    val consentIntent = Intent(this, ConsentViewer::class.java)
                    consentIntent.putExtra("Agreement", true)
                    consentIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                    startActivity(consentIntent)
                    return
                }
            }

            // With a null intent nothing below runs, and the stage is left unchanged.
            val intent = getIntent()
            if (intent != null) {
                LogUtil.logInfo("Processing logon intent", this.javaClass)
                val resPath = intent.action
                this.logonReason = intent.getStringExtra("reason")
                val accountId = intent.getStringExtra("accountId")
                val serverUrl = intent.getStringExtra("serverUrl")
                val username = intent.getStringExtra("userName")
                val email = intent.getStringExtra("email")

                logIntentParameter("reason", this.logonReason)
                logIntentParameter("accountId", accountId)
                logIntentParameter("serverUrl", serverUrl)
                logIntentParameter("username", username)
                logIntentParameter("email", email)
                // Only an ACTION_VIEW with this exact scheme, host and path counts as the OAuth
                // callback. Any other VIEW URI falls through to the normal prefill handling.
                if (Intent.ACTION_VIEW == resPath) {
                    val uri = intent.getData()
                    if ((uri != null) && (("sapscoutoneoauth" == uri.scheme)) && (("oauth" == uri.host)) && (("/callback" == uri.path))) {
                        val scpAccount: CachedAccount? = pendingOAuthAccount
                        if (scpAccount != null) {
                            // Checks run in this order: error, missing state, missing code, then
                            // state against the pending account id. For example, state "x" while
                            // the pending accountId is "y" reports an unexpected account id. Each
                            // failure goes through showLogonError.
                            if (uri.getQueryParameter("error") != null) {
                                this.showLogonError("OAuth Logon: received error " + uri.getQueryParameter("error"))
                                return
                            }

                            val state = uri.getQueryParameter("state")
                            if (state == null) {
                                this.showLogonError("OAuth Logon: state is missing")
                                return
                            }

                            val authCode = uri.getQueryParameter("code")
                            if (authCode == null) {
                                this.showLogonError("OAuth Logon: authorization code is missing")
                                return
                            }

                            if (state != scpAccount.accountId) {
                                this.showLogonError("OAuth Logon: unexpected account id $state")
                                return
                            }

                            LogUtil.logInfo(
                                "OAuth Logon: received state $state" + " and authorization code", this.javaClass
                            )
                            // The authorization code is handed to EntityTask, and
                            // CallbackDispatcher receives the result. This path returns without
                            // setting a stage, so the form stays as onNewIntent left it.
                            EntityTask(
                                scpAccount, authCode,
                                CallbackDispatcher(0, this)
                            ).startNow()
                            return
                        }

                        // Reached when a callback arrives with no pending account, for example
                        // after showLogonError has cleared it.
                        LogUtil.logErrorMessage("OAuth Logon: not pending", this.javaClass)
                        AppController.showToast(R.string.oauth_logon_not_pending)
                        setUiState(LogonActivity.States.IDLE)
                        return
                    }
                }

                // For "new", the stored accounts are not consulted. The form is prefilled from the
                // extras with an empty password.
                if ("new" == this.logonReason) {
                    fillFields(serverUrl, username, null, email)
                    setUiState(LogonActivity.States.IDLE)
                    return
                }

                // The account is looked up by the intent's id, falling back to the most recent
                // stored account.
                var account: CachedAccount? = (AccountManager2.current.findAccountById(accountId) as CachedAccount?)
                if (account == null) {
                    account = (AccountManager2.current.findMostRecentAccount() as CachedAccount?)
                }
                if (account != null) {
                    val serverUrlPrefix = account.serverUrlPrefix
                    // This applies the same rule as the logonMode getter, but to the stored
                    // prefix. An empty prefix leaves mode 0, so nothing is filled from the
                    // account, yet the stage still becomes IDLE below.
                    var logonMode = 0
                    if (serverUrlPrefix != null && !serverUrlPrefix.isEmpty()) {
                        if (SportsOneUrlResolver.SPORTSONE_URL_PATTERN.matcher(serverUrlPrefix).find()) {
                            logonMode = 4
                        } else {
                            logonMode = 3
                        }
                    }
                    if (logonMode == 3) {
                        // In states 0 and 1, an account with a previous logon goes straight to a
                        // cached logon and returns without showing the form. The "password" reason
                        // shows the password dialog instead, even if the account has logged on
                        // before.
                        when (account.state) {
                            0, 1 -> {
                                fillFields(
                                    account.serverUrl,
                                    account.username,
                                    account.password,
                                    null
                                )
                                if ("password" == this.logonReason) {
                                    this.createPasswordDialog(R.string.password_required).show()
                                } else if (account.lastLogon != 0L) {
                                    this.performCachedLogon(account)
                                    return
                                }
                            }

                            // State 210 fills the form, including the stored password, and asks
                            // for the current and a new password using the reset message.
                            210 -> {
                                fillFields(
                                    account.serverUrl,
                                    account.username,
                                    account.password,
                                    null
                                )
                                this.createPasswordDialog(R.string.account_password_reset_required)
                                    .show()
                            }

                            // State 500 clears every field. These are the same accounts that
                            // onCreate leaves out of the account-button count.
                            500 -> {
                                fillFields(null, null, null, null)
                            }

                            // State 200 fills the form without the password. If a stored password
                            // exists, the manager is told it was modified before the connection
                            // error dialog appears.
                            200 -> {
                                fillFields(account.serverUrl, account.username, null, null)
                                if (account.password != null) {
                                    AccountManager2.current.onPasswordModified(account.accountId)
                                }
                                AppController.showErrorDialog(
                                    this,
                                    R.string.logon_error,
                                    R.string.connection_error
                                )
                            }

                            else -> fillFields(
                                account.serverUrl,
                                account.username,
                                account.password,
                                null
                            )
                        }
                    } else if (logonMode == 4) {
                        // For SCP accounts the password is never filled and the email is shown.
                        // There is no password-dialog branch in this mode.
                        when (account.state) {
                            0, 1 -> {
                                fillFields(account.serverUrl, account.username, null, account.email)
                                if (account.lastLogon != 0L) {
                                    this.performCachedLogon(account)
                                    return
                                }
                            }

                            500 -> {
                                fillFields(null, null, null, null)
                            }

                            else -> fillFields(account.serverUrl, account.username, null, account.email)
                        }
                    }
                } else {
                    // When no stored account is found at all, the form is filled from the intent
                    // extras.
                    fillFields(serverUrl, username, null, email)
                }

                // Every path that did not return early ends here, including the states that opened
                // a dialog over the form.
                setUiState(LogonActivity.States.IDLE)
            }
        } else {
            LogUtil.logErrorMessage("Device considered not secure - exiting", this.javaClass)

            val dialogBuilder = e_2(ContextThemeWrapper(this, R.style.DialogPrimaryBackgroundColor))
            dialogBuilder.setTitle(R.string.securitytitle)
            dialogBuilder.setIcon(android.R.drawable.ic_dialog_alert)
            // The only button is exit, and the dialog is not cancelable, so the user cannot reach
            // the form on an insecure device.
            dialogBuilder.setPositiveButton(R.string.exit, DialogClickListener(this, 4))
            dialogBuilder.setMessage(R.string.device_not_secure)
            dialogBuilder.setCancelable(false)
            dialogBuilder.show()
        }
    }

    public final override fun onStart() {
        super.onStart()
        val registerInterest: c_2 =
            c_2.getInstance(this)
        // Registering in onStart pairs with unregistering in onStop, so network broadcasts are
        // handled only while the activity is visible.
        val channelFilter: IntentFilter = IntentFilter("network")
        registerInterest.registerReceiver(this.networkReceiver, channelFilter)
    }

    public final override fun onStop() {
        c_2.getInstance(this).unregisterReceiver(this.networkReceiver)
        super.onStop()
    }

    /**
     * Creates a standard dialog for user input of a current password and a new password.
     *
     * @param headerId Resource ID for the header text to display.
     *
     * @return Created dialog instance.
     */
    fun createPasswordDialog(headerId: Int): k_2 {
        val formView =
            this.getLayoutInflater().inflate(R.layout.password_form, null, false)
        val oldPassword = (formView.findViewById<View>(R.id.oldPassword) as EditText)
        val newPassword = (formView.findViewById<View>(R.id.newPassword) as EditText)
        val dialogBuilder = e_2(
            ContextThemeWrapper(
                this,
                R.style.DialogPrimaryBackgroundColor
            )
        )
        val message = this.getString(headerId)
        dialogBuilder.setMessage(message)
        dialogBuilder.setIcon(android.R.drawable.ic_dialog_alert)
        dialogBuilder.setNegativeButton(R.string.later, null)
        dialogBuilder.setView(formView)
        dialogBuilder.setPositiveButton(
            R.string.save,
            PasswordDialogListener(this, oldPassword, newPassword, 0)
        )
        dialogBuilder.setCancelable(false)
        return dialogBuilder.create()
    }

    /**
     * Creates a standard dialog to present an error message to the user.
     *
     * @param messageId Resource ID for the error message to display.
     *
     * @return Created dialog instance.
     */
    fun createErrorDialog(messageId: Int): k_2 {
        val dialogBuilder = e_2(
            ContextThemeWrapper(
                this,
                R.style.DialogPrimaryBackgroundColor
            )
        )
        val message = this.getString(messageId)
        dialogBuilder.setMessage(message)
        dialogBuilder.setIcon(android.R.drawable.ic_dialog_alert)
        // The error dialog offers only an exit button, cannot be cancelled, and is returned
        // unshown.
        dialogBuilder.setPositiveButton(R.string.exit, DialogClickListener(this, 0))
        dialogBuilder.setCancelable(false)
        return dialogBuilder.create()
    }

    /**
     * Logs an intent parameter.
     *
     * @param name Parameter name
     * @param value Parameter value
     */
    fun logIntentParameter(name: String, value: String?) {
        // A null value is logged as the text "null".
        LogUtil.logInfo("Parameter " + name + ": " + value, this.javaClass)
    }

    /**
     * Updates the UI elements to show the current state of the activity. This
     * esentially enables or hides input elements.
     */
    fun updateViewState() {
        when (this.logonStage) {
            LogonActivity.States.IDLE -> {
                // IDLE recomputes the mode from the current server text on every call. Basic mode
                // shows the user name and password and hides the email. Every other mode hides
                // both and shows the email only in SCP mode with a non-empty email. For example,
                // an empty server leaves just the server field and a disabled button.
                val logonMode: Int = this.logonMode
                this.loadingView!!.setVisibility(View.INVISIBLE)
                this.logonButton!!.setVisibility(View.VISIBLE)
                this.serverLayout!!.setVisibility(View.VISIBLE)
                if ((logonMode == 3) || (logonMode == 2)) {
                    this.userNameLayout!!.setVisibility(View.VISIBLE)
                    this.passwordLayout!!.setVisibility(View.VISIBLE)
                    this.emailLayout!!.setVisibility(View.GONE)
                } else {
                    this.userNameLayout!!.setVisibility(View.GONE)
                    this.passwordLayout!!.setVisibility(View.GONE)
                    val email =
                        this.emailInput!!.text
                    if ((logonMode == 4) && (email != null) && (email.length > 0)) {
                        this.emailLayout!!.setVisibility(View.VISIBLE)
                    } else {
                        this.emailLayout!!.setVisibility(View.GONE)
                    }
                }

                this.serverInput!!.isEnabled = true
                this.userNameInput!!.isEnabled = true
                this.passwordInput!!.isEnabled = true
                this.emailInput!!.isEnabled = false
                updateLogonButton(
                    logonMode,
                    DiagnosticsReporter.application.isOnline()
                )
            }

            // IN_PROGRESS keeps the layouts as they were, disables the inputs, and swaps the
            // button for the loading view.
            LogonActivity.States.IN_PROGRESS -> {
                this.loadingView!!.setVisibility(View.VISIBLE)
                this.logonButton!!.setVisibility(View.INVISIBLE)
                this.serverInput!!.isEnabled = false
                this.userNameInput!!.isEnabled = false
                this.passwordInput!!.isEnabled = false
                this.emailInput!!.isEnabled = false
            }

            else -> {
                // HIDDEN, the initial stage, hides the spinner, the button and all four layouts.
                this.loadingView!!.setVisibility(View.INVISIBLE)
                this.logonButton!!.setVisibility(View.INVISIBLE)
                this.serverLayout!!.setVisibility(View.GONE)
                this.userNameLayout!!.setVisibility(View.GONE)
                this.passwordLayout!!.setVisibility(View.GONE)
                this.emailLayout!!.setVisibility(View.GONE)
            }
        }
    }

    /**
     * Updates the logon button to reflect changes to the application state, for
     * example switching from online to offline or vice versa after enabling or disabling
     * network on the device.
     */
    fun updateLogonButton(
        logonMode: Int,
        isConnected: Boolean
    ) {
        // SCP mode needs only connectivity. Basic mode also needs a non-empty user name and
        // password, and mode 0 is never enabled. For example, online in mode 3 with user "ann" and
        // no password gives a disabled button labelled logon; offline in any mode gives a disabled
        // button labelled offline.
        var isEnabled: Boolean = isConnected and (logonMode == 4)
        if ((isConnected) && (logonMode == 3)) {
            if (this.userNameInput!!.text!!.length > 0) {
                if (this.passwordInput!!.text!!.length > 0) {
                    isEnabled = true
                }
            }
        }

        var textId: Int
        if (isConnected) {
            textId = if (logonMode == 4) {
                R.string.scp_logon
            } else {
                R.string.logon
            }
        } else {
            textId = R.string.offline
        }

        this.logonButton!!.isEnabled = isEnabled

        // A disabled button also loses its click listener, so doLogon cannot run from it.
        this.logonButton!!.setOnClickListener(if (isEnabled) ButtonClickListener(this, 0) else null)
        this.logonButton!!.setText(textId)
        this.logonButton!!.setTextColor(
            BitmapUtil.getColor(
                this,
                if (isEnabled) R.color.colorFontLight else R.color.colorFontMedium
            )
        )
        // The background is set again on every update, along with the text color chosen above.
        this.logonButton!!.setBackground(
            BitmapUtil.getDrawable(
                this,
                R.drawable.ic_button_get_started
            )
        )
    }

    /**
     * Sets the logon stage.
     *
     * @param stage Logon stage to set, see [LogonActivity.States.IDLE]. [LogonActivity.States.IN_PROGRESS]
     */
    fun setUiState(stage: Int) {
        // Every stage change refreshes the views immediately.
        this.logonStage = stage
        this.updateViewState()
    }

    /**
     * Fills in UI fields for a given server URL, username, password and email.
     *
     * @param serverUrl Server URL
     * @param username Username
     * @param password User password
     * @param email Email address
     */
    fun fillFields(
        serverUrl: String?,
        username: String?,
        password: String?,
        email: String?
    ) {
        // The field shows the short URL form, while logonMode and orCreateAccount turn it back
        // into a full URL through resolveUrl. Each setText also triggers the text watchers
        // attached in onCreate, and a null value leaves the field empty.
        this.serverInput!!.setText(BackendClient.instance.toShortUrl(serverUrl))
        this.userNameInput!!.setText(username)
        this.passwordInput!!.setText(password)
        this.emailInput!!.setText(email)
        this.updateViewState()
    }

    /**
     * HIDDEN equals the initial value 0 of logonStage. updateViewState has explicit branches only
     * for IDLE and IN_PROGRESS.
     */
    private object States {
        const val HIDDEN: Int = 0
        const val IDLE: Int = 1
        const val IN_PROGRESS: Int = 2
    }
}
