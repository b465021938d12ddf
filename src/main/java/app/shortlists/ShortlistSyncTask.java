package app.shortlists;

import app.account.BackendClient;
import app.account2.CachedAccount;
import app.sync.SyncTask;
import app.task.Callback;

import com.sap.sports.mobile.android.network.ex.ProcessingException;
import com.sap.sports.scoutone.shortlist.Shortlist;

import java.io.UnsupportedEncodingException;
import java.util.LinkedList;

import org.json.JSONException;

/**
 * Loads the account's shortlists from the backend into the "Shortlist" persistable; a change is
 * broadcast under that key. Changed shortlists go back through ShortlistWithVersionSyncer.
 */
public final class ShortlistSyncTask extends SyncTask {
    /** Priority of the follow-up player loads. */
    public static final int priority = 2;

    public ShortlistSyncTask(CachedAccount account, Callback callback) {
        super(account, "Shortlist", callback, 0);
    }

    /** Queues the sync at the given priority. */
    public final void sync(byte priority) {
        enqueue(priority);
    }

    public final void execute(byte priority) {
        enqueue(priority);
    }

    @Override
    public final LinkedList fetchRemoteList() throws ProcessingException, UnsupportedEncodingException, JSONException {
        return Shortlist.jsonParser.parseArray(BackendClient.instance.getJsonArray(request, "/sap/sports/sct/api/mobile/v1/service/rest/shortlists"));
    }
}
