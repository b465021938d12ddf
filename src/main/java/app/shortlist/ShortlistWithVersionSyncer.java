/*
 * Uploads one changed shortlist. computeResult loads the cached object, takes the stored shortlist
 * with the same id as the old version and sets the change flags. An update is sent as a PUT of the
 * externalized shortlist. Inserts and deletes are refused with OutboundAbortedException.
 * notifySuccess and notifyFailure show a toast only when their message resource is set.
 */
package app.shortlist;

import app.account.Account;
import app.account.BackendClient;
import app.account2.CachedAccount;
import app.sync.ObjectSyncTask;
import app.util.LogUtil;

import com.sap.sports.mobile.android.sync.OutboundAbortedException;
import com.sap.sports.scoutone.application.AppController;
import com.sap.sports.scoutone.shortlist.Shortlist;

import java.util.List;

/**
 * Sends a changed shortlist (its groups and players) to the backend. Shortlists are only updated
 * here; with the server's enhanced shortlist update the group names go along.
 */
public final class ShortlistWithVersionSyncer extends ObjectSyncTask {
    public static final String SHORTLISTS_PATH = "/sap/sports/sct/api/mobile/v1/service/rest/shortlists/";

    /**
     * A value of 0 means no toast is shown.
     */
    public int errorMessageRes, successMessageRes;
    public boolean enhancedUpdateFeature;

    public ShortlistWithVersionSyncer(Account account, String cacheKey, String objectId) {
        super(account, cacheKey, objectId);
    }

    @Override
    public final void notifyFailure() {
        // Retryable errors show no toast, only the others do.
        if (errorMessageRes != 0 && !isRetryableError()) {
            AppController.showToast(errorMessageRes);
        }
    }

    @Override
    public final void notifySuccess() {
        if (successMessageRes != 0) {
            AppController.showToast(successMessageRes);
        }
    }

    @Override
    public final Object computeResult() throws OutboundAbortedException {
        // Without a cached object, nothing is sent and the result is null.
        if (!loadCachedObject()) {
            return null;
        }
        Shortlist cached = null;
        // The old version is the stored entry whose shortlistId equals objectId. It stays null
        // when the list is missing, objectId is null or no entry matches.
        List shortlists = (List) ShortlistPersistable.forAccount((CachedAccount) request).read();
        if (shortlists != null && objectId != null) {
            for (Object candidate : shortlists) {
                if (objectId.equals(((Shortlist) candidate).shortlistId)) {
                    cached = (Shortlist) candidate;
                    break;
                }
            }
        }
        oldObject = cached;
        // oldObject is assigned before updateChangeFlags runs, and that call sets changeFlags.
        updateChangeFlags();
        // 1 is an insert, 2 a delete, 3 an update; any other value sends nothing.
        switch (changeFlags) {
            case 1:
                throw new OutboundAbortedException("Insert operation for shortlist not supported");
            case 2:
                throw new OutboundAbortedException("Delete operation for shortlist not supported");
            case 3:
                Shortlist shortlist = (Shortlist) newObject;
                LogUtil.logInfo("Updating shortlist " + shortlist.shortlistId, ShortlistWithVersionSyncer.class);
                // For shortlistId "42" the PUT goes to SHORTLISTS_PATH + "42", and
                // enhancedUpdateFeature chooses the externalized body.
                BackendClient.instance.requestString(request, "PUT", SHORTLISTS_PATH + shortlist.shortlistId,
                        shortlist.externalize(enhancedUpdateFeature));
                break;
            default:
                break;
        }
        return null;
    }
}
