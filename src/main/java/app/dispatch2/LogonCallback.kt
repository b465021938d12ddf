/*
 * Routes the outcome of a background task back to the screen that started it, in one of three
 * modes fixed by the constructor used: logon, discovery result or image load. Each constructor
 * sets mode, owner and subject once. onStarted, onSuccess and onFailure then branch on mode and
 * cast owner and subject back to the types that constructor took. In logon mode, success builds a
 * PKCE authorize URL, keeps the code verifier on the account and opens the URL, while failure
 * resets the UI state, deletes the account's cache file and shows an error dialog. Image mode acts
 * only in onSuccess.
 */
package app.dispatch2

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.util.Base64
import app.account.Account
import app.account.SportsOneUrlResolver
import app.account2.AccountManager2
import app.account2.CachedAccount
import app.persistence.sync.PersistenceViewHelper
import app.task.Callback
import app.util.LogUtil
import app.util.JsonUtil as StringUtil
import com.sap.sports.mobile.android.network.ex.NetworkNotAvailableException
import com.sap.sports.mobile.android.network.ex.ProcessingException
import com.sap.sports.scoutone.R
import com.sap.sports.scoutone.application.AppController
import com.sap.sports.scoutone.application.fragment.base.ReportFragmentListener
import com.sap.sports.scoutone.logon.LogonActivity
import com.sap.sports.scoutone.request.ScoutingRequest
import java.nio.charset.StandardCharsets
import java.security.MessageDigest

/**
 * Task callback whose behaviour depends on [mode]: OAuth logon, discovery
 * result or loaded image.
 */
class LogonCallback : Callback {
    /**
     * Called when the task completed successfully.
     */
    override fun onSuccess(result: Any?) {
        // The casts below are unchecked, so result must be a CachedAccount in logon mode and a
        // Bitmap or null in image mode.
        when (mode) {
            ACCOUNT_LOGON -> {
                val account = result as CachedAccount
                val activity = owner as LogonActivity
                // The account is set as pending before the URL is built, so it stays set even when
                // URL building fails and the method returns early.
                LogonActivity.setPendingAccount(account)
                LogUtil.logInfo(
                    "Initiating OAuth Logon for account $account",
                    activity.javaClass
                )
                val state = account.accountId
                val url: String? = try {
                    // Failing here, like any exception in this block, shows an error dialog and
                    // skips storing a new code verifier.
                    if (account.authServerUrl == null) {
                        throw ProcessingException("No auth server")
                    }
                    // PKCE code verifier and its S256 code challenge
                    val codeVerifier =
                        StringUtil.randomString("-._~1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ")
                    val digest = MessageDigest.getInstance("SHA-256")
                    digest.reset()
                    // Base64url without padding or line breaks turns the 32-byte SHA-256 digest
                    // into exactly 43 characters, which can go into the query string unescaped.
                    val codeChallenge = String(
                        Base64.encode(
                            digest.digest(codeVerifier.toByteArray(StandardCharsets.UTF_8)),
                            Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP
                        )
                    )
                    // The redirect URI is percent-encoded because it sits inside a query
                    // parameter, and the account id is sent as state, which the callback checks.
                    val initiationUrl = account.authServerUrl +
                            "/authorize?response_type=code&scope=openid%20offline_access&redirect_uri=sapscoutoneoauth%3A%2F%2Foauth%2Fcallback&state=" +
                            state + "&code_challenge=" + codeChallenge + "&code_challenge_method=S256" +
                            SportsOneUrlResolver.buildAccountQuery(account)
                    // Only the challenge goes out in the URL. PKCE needs the matching verifier
                    // later, when the code is exchanged, so it is kept on the account.
                    account.codeVerifier = codeVerifier
                    initiationUrl
                } catch (e: Exception) {
                    LogUtil.logError(SportsOneUrlResolver::class.java, "Error creating initiation url", e)
                    // This is the same UI state that onFailure sets; onStarted set state 2 before
                    // the task ran.
                    activity.setUiState(1)
                    AppController.showErrorDialog(
                        activity, R.string.oauth_discovery_error, R.string.unknown_error
                    )
                    return
                }
                val authUri =
                    Uri.parse(url)
                val triggerAuth =
                    Intent(Intent.ACTION_VIEW, authUri)
                // Hands the authorize URL to whichever app handles ACTION_VIEW for it.
                activity.startActivity(triggerAuth)
            }
            DISCOVERY_RESULT -> {
                val feedback = owner as ReportFragmentListener
                val result1 = result
                if (result1 != null) {
                    val account = subject as CachedAccount
                    val accountResult: ScoutingRequest? =
                        ScoutingRequest.fromEntity(account, result1)
                    // The empty state is shown on both paths, even when a request is then saved.
                    feedback.showEmptyState()
                    // fromEntity can yield null, in which case nothing is saved and no message
                    // appears.
                    accountResult?.let { PersistenceViewHelper.saveObject(account, it) }
                } else {
                    feedback.showEmptyState()
                    // A null result is reported with the same no-permission toast as a non-network
                    // failure.
                    AppController.showToast(R.string.no_permission)
                }
            }
            else -> {
                val bitmap = result as Bitmap?
                if (bitmap != null) {
                    val mgr = owner as AccountManager2
                    val image = result as Bitmap
                    // The picture is shown only if it is still the one the manager expects, so a
                    // result for an older request is dropped. If both ids are null, that also
                    // counts as a match.
                    val id: String? = subject as String?
                    if (id == mgr.pictureId) {
                        mgr.showImage(image, true)
                    }
                }
            }
        }
    }

    /**
     * Called when the task started.
     */
    override fun onStarted() {
        when (mode) {
            ACCOUNT_LOGON -> {
                val activity: LogonActivity = owner as LogonActivity
                // Set before the task runs; a failed URL build or onFailure sets state 1
                // afterwards.
                activity.setUiState(2)
            }
            DISCOVERY_RESULT -> {
                (owner as ReportFragmentListener).refresh()
            }
            else -> {}
        }
    }

    /**
     * Called when the task failed.
     *
     * @param exception
     * Exception that caused this callback to fire.
     */
    override fun onFailure(exception: Exception) {
        when (mode) {
            ACCOUNT_LOGON -> {
                val exceptionMessage: Int = R.string.unknown_error
                val exceptionHeadline: Int = R.string.oauth_discovery_error
                val activity: LogonActivity = owner as LogonActivity
                activity.setUiState(1)
                val account: Account = subject as CachedAccount
                val message = String.format(
                    "Auth service discovery failed for account %s",
                    account.toString()
                )
                LogUtil.logError(LogonCallback::class.java, message, exception)
                // The cache file is deleted on every discovery failure, whether or not the device
                // is offline.
                account.deleteCacheFile()
                // Offline errors get their own text; every other exception shows the generic
                // unknown-error message.
                if (exception is NetworkNotAvailableException) {
                    AppController.showErrorDialog(
                        activity, exceptionHeadline, R.string.offline_error_text_go_back
                    )
                } else {
                    AppController.showErrorDialog(
                        activity, exceptionHeadline, exceptionMessage
                    )
                }
            }
            DISCOVERY_RESULT -> {
                (owner as ReportFragmentListener).showEmptyState()

                if (exception !is NetworkNotAvailableException) {
                    AppController.showToast(R.string.no_permission)
                } else {
                    AppController.showToast(R.string.no_network)
                }
            }
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun logFailure(exception: Exception) {
    }

    @JvmField
    val mode: Int

    /**
     * Holds a CachedAccount in logon and discovery modes, and the picture id String in image mode.
     */
    @JvmField
    val subject: Comparable<*>?

    @JvmField
    val owner: Any?

    private fun reset() {
    }

    /**
     * Constructor for callback.
     */
    constructor(account: CachedAccount, globalActions: ReportFragmentListener) {
        mode = DISCOVERY_RESULT
        owner = globalActions
        subject = account
    }

    /**
     * Constructor for callback.
     */
    constructor(account: CachedAccount, activity: LogonActivity?) {
        // The activity may be passed as null, but every logon branch casts owner to LogonActivity,
        // so it must be non-null before any callback fires.
        mode = ACCOUNT_LOGON
        owner = activity
        subject = account
    }

    /**
     * Constructor for callback.
     */
    constructor(logger: String, manager: AccountManager2?) {
        // The picture id becomes subject so that onSuccess can compare it with the manager's
        // current pictureId.
        mode = LOGGER_IMAGE
        subject = logger
        owner = manager
    }

    /**
     * mode holds one of these values. onSuccess treats anything other than the first two as an
     * image load, and onFailure does nothing in that case.
     */
    companion object {
        private const val ACCOUNT_LOGON = 0

        private const val DISCOVERY_RESULT = 1

        private const val LOGGER_IMAGE = 2
    }
}
