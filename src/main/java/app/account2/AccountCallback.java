/*
 * Routes task results by the kind field. Kind 0 refreshes a stored account from the server's
 * LoginPerson reply, kind 1 drives the logon screen, and in onSuccess every other kind delivers a
 * profile bitmap to an AccountManager2. Each constructor fixes kind, target and payload, and each
 * callback casts target and payload to the types its kind expects, so a kind paired with the wrong
 * objects fails with ClassCastException. A kind 0 refresh that changes fields is written through
 * manager.storeAccount and announced with a local "account" broadcast.
 */
package app.account2;

import app.task.Callback;

import app.account.Account;
import app.scout.PictureLoader;
import app.util.LogUtil;
import app.diagnostics.DiagnosticsReporter;
import app.persistence.sync.PersistenceViewHelper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.sap.sports.mobile.android.network.ex.CredentialsInvalidException;
import com.sap.sports.mobile.android.network.ex.NetworkNotAvailableException;
import com.sap.sports.mobile.android.network.ex.PasswordMustBeChangedException;
import com.sap.sports.scoutone.application.AppController;
import com.sap.sports.scoutone.logon.LogonActivity;
import com.sap.sports.scoutone.person.LoginPerson;

public final class AccountCallback implements Callback {
    public final int kind;
    public final Object target;
    public final Comparable payload;

    /**
     * Kind 2 takes its path through the default branches. The string payload is compared with
     * manager.pictureId when the bitmap arrives.
     */
    public AccountCallback(String str, AccountManager2 manager) {
        this.kind = 2;
        this.payload = str;
        this.target = manager;
    }

    /**
     * Used for kinds 0 and 1. For kind 0 the target is an AccountManager2 and for kind 1 a
     * LogonActivity; in both cases the payload is the account concerned.
     */
    public AccountCallback(Object target, CachedAccount payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override // app.task.Callback
    public final void onStarted() {
        // Only the logon kind reacts to a start, by moving the activity to UI state 2; every other
        // kind ignores it.
        switch (this.kind) {
            case 1:
                CachedAccount entry = LogonActivity.pendingOAuthAccount;
                ((LogonActivity) this.target).setUiState(2);
                return;
            default:
                return;
        }
    }

    @Override // app.task.Callback
    public final void onFailure(Exception e_userServer) {
        switch (this.kind) {
            // Kind 0 only logs the failure with the account's text form and leaves the stored
            // account unchanged.
            case 0:
                LogUtil.logErrorMessage(
                        "Error reading account details for "
                                + ((CachedAccount) this.payload).toString()
                                + ": "
                                + e_userServer.getMessage(),
                        AccountCallback.class);
                return;
            case 1:
                CachedAccount entry = LogonActivity.pendingOAuthAccount;
                LogonActivity activity = (LogonActivity) this.target;
                // The UI state is reset before the exception is inspected, so even a null
                // exception leaves the activity in state 1.
                activity.setUiState(1);
                if (e_userServer == null) {
                    return;
                }
                // Exceptions other than invalid credentials only show a dialog. The checks run in
                // order: a password-change prompt, then a network-unavailable error, then a
                // generic error for anything else.
                if (!(e_userServer instanceof CredentialsInvalidException)) {
                    if (e_userServer instanceof PasswordMustBeChangedException) {
                        activity.createPasswordDialog(2131886538).show();
                        return;
                    } else {
                        if (e_userServer instanceof NetworkNotAvailableException) {
                            AppController.showErrorDialog(activity, 2131886328, 2131886334);
                            return;
                        }
                        AppController.showErrorDialog(activity, 2131886328, 2131886333);
                        return;
                    }
                }
                // For invalid credentials the typed password is cleared, and how cached data is
                // handled depends on whether the account has ever logged on.
                activity.getPasswordInput().setText(null);
                Account selected = (CachedAccount) this.payload;
                // A lastLogon of 0 means no logon was recorded, so the whole cache file is
                // deleted. Otherwise only the stored password is reset through onPasswordModified,
                // and cached data is kept.
                if (selected.lastLogon == 0) {
                    LogUtil.logInfo(
                            "Credentials Invalid, wiping file system cache", LogonActivity.class);
                    AccountManager2.current.logAccount(selected);
                    selected.deleteCacheFile();
                } else {
                    LogUtil.logInfo("Credentials Invalid, wiping password", LogonActivity.class);
                    AccountManager2.current.logAccount(selected);
                    AccountManager2.current.onPasswordModified(selected.accountId);
                }
                AppController.showErrorDialog(activity, 2131886328, 2131886330);
                return;
            default:
                return;
        }
    }

    @Override // app.task.Callback
    public final void onSuccess(Object obj) {
        boolean equalsAccount;
        switch (this.kind) {
            case 0:
                LoginPerson loginPerson = (LoginPerson) obj;
                if (loginPerson == null) {
                    return;
                }
                AccountManager2 manager = (AccountManager2) this.target;
                CachedAccount entry = (CachedAccount) this.payload;
                // The check and the field updates run while holding the manager's monitor, so
                // other code synchronized on the manager sees either the old fields or all of the
                // new ones.
                synchronized (manager) {
                    // Only accounts that have logged on and are still in manager.primary are
                    // updated, and only when the server details differ, so an unchanged reply
                    // writes and broadcasts nothing.
                    if (entry.lastLogon != 0
                            && manager.primary.contains(entry.accountId)) {
                        equalsAccount = loginPerson.equalsAccount(entry);
                        if (!equalsAccount) {
                            entry.tenantName = loginPerson.tenantName;
                            entry.tenantPictureId = loginPerson.tenantPictureId;
                            entry.personId = loginPerson.personId;
                            entry.personName = loginPerson.getFullName();
                            entry.personPictureId = loginPerson.pictureId;
                            manager.storeAccount(entry, "Account details updated: ");
                            String id = entry.accountId;
                            // Receivers get the change as an "account" broadcast that carries the
                            // account id (when it is not null) and reason 0.
                            Intent broadcastIntent = new Intent("account");
                            if (id != null) {
                                broadcastIntent.putExtra("accountId", id);
                            }
                            broadcastIntent.putExtra("reason", 0);
                            Context context = DiagnosticsReporter.context;
                            LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent);
                            PersistenceViewHelper.logIntent(PersistenceViewHelper.class, "sending broadcast", broadcastIntent);
                        }
                    }
                }
                // The tenant picture is queued for download whenever it is missing from
                // AppController.tenantCache, even when no account field changed.
                String tenantPictureId = loginPerson.tenantPictureId;
                if (tenantPictureId != null && !AppController.tenantCache.isCached(tenantPictureId)) {
                    new PictureLoader(entry, tenantPictureId, null, AppController.tenantCache, null).enqueue((byte) 0);
                    return;
                }
                return;
            case 1:
                CachedAccount entry2 = (CachedAccount) obj;
                ((LogonActivity) this.target).performCachedLogon(entry2);
                return;
            default:
                // A null bitmap is ignored.
                Bitmap bitmap = (Bitmap) obj;
                if (bitmap == null) {
                    return;
                }
                AccountManager2 manager2 = (AccountManager2) this.target;
                Object current = manager2.pictureId;
                // The bitmap is applied only if the payload still equals manager.pictureId. A late
                // result for another value is dropped.
                if (((String) this.payload).equals(current)) {
                    manager2.showImage(bitmap, true);
                    return;
                }
                return;
        }
    }
}
