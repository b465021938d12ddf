/*
 * Extends Account with per-account storage that is opened in onInit and torn down in onClose.
 * onInit derives serverUrlPrefix when it is absent and roots every store in a directory named by
 * accountId under DiagnosticsReporter.storageDir. The stores are an "outbound" store with a
 * 100-entry memory cache, an "object" store with a 1000-entry memory cache, and a profile bitmap
 * store that shares AppController.memoryCache. onInit must run before the getters or onClose,
 * which use the fields it sets. setOffline announces changes of the offline flag with a local
 * "account" broadcast.
 */
package app.account2;

import app.task.ManagedTask;
import app.account.Account;
import app.diagnostics.DiagnosticsReporter;
import app.storage.BitmapSerializer;
import app.storage.LruMemoryCache;
import app.persistence.sync.PersistenceViewHelper;

import android.content.Context;
import android.content.Intent;

import com.sap.sports.scoutone.application.AppController;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONException;
import org.json.JSONObject;

public final class CachedAccount extends Account {
    public BitmapSerializer profileCache;

    public BitmapSerializer getProfileCache() {
        return profileCache;
    }
    public int status;

    public CachedAccount(String accountId, String tenantName, String logonUrl) {
        super(accountId, tenantName, logonUrl);
        this.status = 0;
    }

    public CachedAccount(JSONObject input) throws JSONException {
        super(input);
    }

    @Override
    public final void onInit() {
        if (this.serverUrlPrefix == null) {
            this.serverUrlPrefix = extractServerOrigin(this.serverUrl);
        }
        // A fair lock, so waiting readers and writers acquire it roughly in arrival order.
        this.lock = new ReentrantReadWriteLock(true);
        this.cacheMap = new HashMap();
        this.listenerMap = new HashMap();
        File file = new File(DiagnosticsReporter.storageDir, this.accountId);
        this.cacheFile = file;
        LruMemoryCache hashMapWrapper = new LruMemoryCache(100);
        this.firstListener =
                DiagnosticsReporter.createLogger(this.cacheFile, "outbound", hashMapWrapper);
        LruMemoryCache lruMemoryCache = new LruMemoryCache(1000);
        this.secondListener =
                DiagnosticsReporter.createLogger(this.cacheFile, "object", lruMemoryCache);
        this.profileCache = new BitmapSerializer(this.cacheFile, "profile", AppController.memoryCache);
    }

    /** The "object" store. */
    public final androidx.compose.ui.platform.b_2 getObjectCache() {
        return this.secondListener;
    }

    /** The "outbound" store. */
    public final androidx.compose.ui.platform.b_2 getOutboundCache() {
        return this.firstListener;
    }

    @Override
    public final void onClose() {
        // Tasks registered under this account id are cancelled first, so they stop working on the
        // caches that are cleared next.
        ManagedTask.cancelByKey(this.accountId);
        synchronized (this.cacheMap) {
            this.cacheMap.clear();
            // notifyAll wakes any thread waiting on cacheMap, so it sees the cleared map instead
            // of staying blocked.
            this.cacheMap.notifyAll();
        }
        synchronized (this.listenerMap) {
            this.listenerMap.clear();
        }
        synchronized (this.firstListener) {
            this.firstListener.clear();
        }
        this.secondListener.clear();
        this.profileCache.clear();
    }

    @Override
    public final void setOffline(boolean flag) {
        // isDirty holds the offline flag. An "account" broadcast goes out only when the value
        // changes, so repeating the same value sends nothing.
        boolean previous = this.isDirty;
        this.isDirty = flag;
        if (previous != flag) {
            Intent intent = new Intent("account");
            String str = this.accountId;
            if (str != null) {
                intent.putExtra("accountId", str);
            }
            intent.putExtra("reason", 0);
            Context context = DiagnosticsReporter.context;
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            PersistenceViewHelper.logIntent(PersistenceViewHelper.class, "sending broadcast", intent);
        }
    }
}
