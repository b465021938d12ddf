package app.account2

import android.content.Intent
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.compose.ui.platform.b_2
import app.account.Account
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.diagnostics.DiagnosticsReporter
import app.persistence.sync.PersistenceViewHelper
import app.storage.AccountSerializer
import app.storage.EncryptedAccountSerializer
import app.storage.LruMemoryCache
import app.util.LogUtil
import app.work.LogWriter
import java.io.File
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import store.AccountStore
import widget.IconViewHolder

/**
 * The account registry: one instance, made at start by [AccountManager2] (kind), holds every
 * account in memory ([primary]) and stores each one in the account store ([_target]). Changes run
 * under the manager's monitor. The same class is the holder of an avatar image (the [View]
 * constructor) and the binding of a row (root view and two child views).
 */
class AccountManager2 : IconViewHolder {
    /** The accounts by accountId. [accountStore] and [delegate] name the same map. */
    @JvmField val primary: AccountStore?
    @JvmField val accountStore: AccountStore?
    @JvmField val delegate: AccountStore?

    /** The store that keeps each account in a file named by its accountId. */
    @JvmField var _target: b_2? = null

    /** Picture shown by the image holder; a late picture for another id is dropped. */
    @JvmField var pictureId: String? = null

    /** Row binding: the root view and its two bound child views. */
    @JvmField var root: View? = null
    @JvmField var first: View? = null
    @JvmField var second: View? = null

    /** Row binding: the title view and the content view (a RecyclerView or a TextView). */
    val titleText: View?
        get() = first
    val content: View?
        get() = second

    /** Creates the registry and loads every stored account. */
    constructor(kind: Int) : super(null) {
        primary = AccountStore()
        accountStore = primary
        delegate = primary
        val dir = DiagnosticsReporter.storageDir
        val key = DiagnosticsReporter.encryptionKey
        val cache = LruMemoryCache(100)
        if (key == null) {
            _target = AccountSerializer(dir, "accounts", cache)
        } else {
            // The key's first 16 bytes are the IV, the following 32 bytes the AES key.
            val keyBytes = key.toByteArray(Charsets.UTF_8)
            val store = EncryptedAccountSerializer(dir, "accounts", cache)
            store.iv = IvParameterSpec(keyBytes.copyOfRange(0, 16))
            store.key = SecretKeySpec(keyBytes.copyOfRange(16, 48), "AES")
            _target = store
        }
        synchronized(this) {
            for (id in _target!!.keys()) {
                val account = _target!!.g(id) as CachedAccount?
                if (account != null) {
                    primary.put2(account, account.accountId)
                }
            }
        }
        current = this
        instance = this
        LogUtil.logInfo("Accounts loaded: " + primary.size2(), AccountManager2::class.java)
    }

    /** Image holder of the given view. */
    constructor(view: View?) : super(view) {
        primary = null
        accountStore = null
        delegate = null
    }

    /** Binding of a row: its root and two bound child views. */
    constructor(root: View, first: View, second: View) : super(root) {
        primary = null
        accountStore = null
        delegate = null
        this.root = root
        this.first = first
        this.second = second
    }

    /** Keeps the account in memory and in the account store and logs the change. */
    fun storeAccount(account: CachedAccount, logMessage: String) {
        synchronized(this) {
            primary!!.put2(account, account.accountId)
            _target!!.r(account, account.accountId)
        }
        LogUtil.logInfo(logMessage + account, AccountManager2::class.java)
    }

    /** Stores the account and tells the app that it changed (an "account" broadcast). */
    fun notifyAccountUpdated(account: Account) {
        storeAccount(account as CachedAccount, "Account updated: ")
        val intent = Intent("account")
        if (account.accountId != null) {
            intent.putExtra("accountId", account.accountId)
        }
        intent.putExtra("reason", 0)
        LocalBroadcastManager.getInstance(DiagnosticsReporter.context).sendBroadcast(intent)
        PersistenceViewHelper.logIntent(PersistenceViewHelper::class.java, "sending broadcast", intent)
    }

    fun logAccount(account: Account?) {
        if (account == null) {
            LogUtil.logInfo("Account: null", AccountManager2::class.java)
            return
        }
        LogUtil.logInfo(
            "Account: " + account + " state " + account.state + " last logon " +
                LogUtil.formatIdWithHex(account.lastLogon) + " session " + account.isSessionValid(),
            AccountManager2::class.java
        )
    }

    /** Raises the account's state; returns true if it changed. */
    fun escalateAccountState(account: Account, state: Int): Boolean {
        synchronized(this) {
            if (account.state >= state) {
                return false
            }
            account.state = state
        }
        notifyAccountUpdated(account)
        return true
    }

    fun setAccountState(account: Account, state: Int) {
        synchronized(this) {
            account.state = state
        }
        notifyAccountUpdated(account)
    }

    /** After a logon the account's pending state (credentials, password change) is cleared. */
    fun clearPendingState(account: Account?) {
        if (account == null) {
            return
        }
        synchronized(this) {
            if (account.state == 0 || account.state >= 500) {
                return
            }
            account.state = 0
        }
        notifyAccountUpdated(account)
    }

    /** The stored password is dropped. */
    fun onPasswordModified(accountId: String?) {
        val account = findAccountById(accountId) ?: return
        synchronized(this) {
            account.password = null
        }
        notifyAccountUpdated(account)
    }

    /** The account moves to a new server. */
    fun migrate(account: Account, serverUrl: String, username: String?) {
        account.serverUrl = serverUrl
        account.serverUrlPrefix = Account.extractServerOrigin(serverUrl)
        account.username = username
        account.migrationRequested = false
        account.clearSession()
        notifyAccountUpdated(account)
    }

    fun findAccountById(accountId: String?): Account? {
        if (accountId == null) {
            return null
        }
        return primary!!.get2(accountId) as Account?
    }

    fun findAccountByCredentials(serverUrl: String?, username: String?): Account? {
        val prefix = Account.extractServerOrigin(serverUrl)
        synchronized(this) {
            for (account in listAccounts()) {
                if (account.serverUrlPrefix.equals(prefix, ignoreCase = true) &&
                    account.username.equals(username, ignoreCase = true)
                ) {
                    return account
                }
            }
        }
        return null
    }

    /** The active account that logged on last, or null. */
    fun findMostRecentAccount(): Account? {
        var recent: Account? = null
        for (account in getActiveAccounts()) {
            if (account.lastLogon > 0 && (recent == null || account.lastLogon > recent.lastLogon)) {
                recent = account
            }
        }
        return recent
    }

    fun listAccounts(): ArrayList<Account> {
        synchronized(this) {
            val list = ArrayList<Account>()
            for (value in primary!!.values2()) {
                list.add(value as Account)
            }
            return list
        }
    }

    /** The accounts not closed (state below 500). */
    fun getActiveAccounts(): ArrayList<Account> {
        val list = ArrayList<Account>()
        for (account in listAccounts()) {
            if (account.state < 500) {
                list.add(account)
            }
        }
        return list
    }

    fun dumpAccountsTo(out: LogWriter) {
        val accounts = listAccounts()
        out.writeLine("Accounts    : " + accounts.size)
        for (account in accounts) {
            out.writeLine(
                account.toString() + " state " + account.state + " last logon " +
                    LogUtil.formatIdWithHex(account.lastLogon)
            )
        }
    }

    fun dumpAllAccounts() {
        for (account in listAccounts()) {
            logAccount(account)
        }
    }

    /** Shows a loaded picture in the image holder, faded in when [animate] is set. */
    fun showImage(image: android.graphics.Bitmap, animate: Boolean) {
        val imageView = picture as? android.widget.ImageView ?: return
        imageView.setImageBitmap(image)
        refresh()
        if (animate) {
            imageView.startAnimation(fadeIn())
        }
    }

    companion object {
        lateinit var current: AccountManager2
        lateinit var instance: AccountManager2

        @JvmStatic
        fun fadeIn(): Animation {
            val animation = AlphaAnimation(0f, 1f)
            animation.duration = 300
            return animation
        }

        @JvmStatic
        fun fadeOut(): Animation {
            val animation = AlphaAnimation(1f, 0f)
            animation.duration = 300
            return animation
        }
    }
}
