package app.configuration;

import app.account.BackendClient;
import app.account2.CachedAccount;
import app.dispatch2.CallbackDispatcher;
import app.sync.SyncTask;

import com.sap.sports.mobile.android.network.ex.ProcessingException;
import com.sap.sports.scoutone.application.EditRequestCallback;
import com.sap.sports.scoutone.person.Scout;
import com.sap.sports.scoutone.shortlist.Shortlist;
import com.sap.sports.scoutone.tagging.TagBoard;

import java.io.UnsupportedEncodingException;
import java.util.LinkedList;

import org.json.JSONException;

/**
 * Syncs one of the account's lists with the backend: 0 the tag boards (which the report editor's
 * tag overview shows), 1 the shortlists (with a callback, as the shortlist screens load them), 2 the
 * scouts (which a request editor receives as its result).
 */
public final class ConfigurationLoader extends SyncTask {
    public static final String REST_PATH = "/sap/sports/sct/api/mobile/v1/service/rest/";

    public final int kind;

    public ConfigurationLoader(CachedAccount account, CallbackDispatcher callback) {
        super(account, "Shortlist", callback, 0);
        this.kind = 1;
    }

    public ConfigurationLoader(CachedAccount account) {
        super(account, "TagBoard", null, 0);
        this.kind = 0;
    }

    public ConfigurationLoader(CachedAccount account, EditRequestCallback callback) {
        super(account, "Scout", callback, 0);
        this.kind = 2;
    }

    @Override
    public final LinkedList fetchRemoteList() throws ProcessingException, UnsupportedEncodingException, JSONException {
        switch (kind) {
            case 0:
                return TagBoard.jsonParser.parseList(BackendClient.instance.getJsonArray(request, REST_PATH + "tagBoards"));
            case 1:
                return Shortlist.jsonParser.parseList(BackendClient.instance.getJsonArray(request, REST_PATH + "shortlists"));
            default:
                return Scout.jsonParser.parseList(BackendClient.instance.getJsonArray(request, REST_PATH + "scouts"));
        }
    }
}
