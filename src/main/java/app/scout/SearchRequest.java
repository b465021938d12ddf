/*
 * Searches the backend for players or teams by a text query and returns the parsed result array.
 * The constructor sets mode, which picks the endpoint and the limit: mode 0 searches players with
 * up to 100 results, mode 1 searches teams with up to 30. The query and limit also go into the
 * task key, so the same text searched with different limits gets separate keys.
 */
package app.scout;

import app.account.BackendClient;
import app.account2.CachedAccount;
import app.task.ListenerNetworkTask;
import app.util.JsonUtil;

import com.sap.sports.mobile.android.network.ex.ProcessingException;
import com.sap.sports.scoutone.person.SearchCallback;
import com.sap.sports.scoutone.person.SearchPlayer;
import com.sap.sports.scoutone.team.DetailedTeam;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public final class SearchRequest extends ListenerNetworkTask {

    public final int mode;

    public final String query;
    public final int limit;

    public SearchRequest(CachedAccount account, String query, SearchCallback callback) {
        super(account, (byte) 0, callback);
        mode = 0;
        // The key uses the same limit that is placed in the request path.
        appendKey(query, Integer.toString(100));
        this.query = query;
        limit = 100;
    }

    /**
     * Chosen by its extra byte argument; that value is not passed on, and the task is built with
     * flags 0 like the player search.
     */
    public SearchRequest(CachedAccount account, String query, SearchCallback callback, byte flags) {
        super(account, (byte) 0, callback);
        mode = 1;
        appendKey(query, Integer.toString(30));
        this.query = query;
        limit = 30;
    }

    @Override
    public Object computeResult() throws ProcessingException, UnsupportedEncodingException, JSONException {
        switch (mode) {
            case 0: {
                // The query is URL-encoded before it is appended to the path.
                String path = "/sap/sports/sct/api/mobile/v1/service/rest/search/player?query=" + URLEncoder.encode(query, "UTF-8") + "&limit=" + limit;
                JSONObject jsonObject = BackendClient.instance.getJsonObject(request, path);
                // A response without a "persons" entry is handled by JsonUtil.optJSONArray before
                // parsing.
                return SearchPlayer.jsonParser.parseArray(
                        JsonUtil.optJSONArray(jsonObject, "persons"));
            }
            default: {
                // The query is URL-encoded here too; for example "van dijk" becomes "van+dijk".
                String path = "/sap/sports/sct/api/mobile/v1/service/rest/search/team?query=" + URLEncoder.encode(query, "UTF-8") + "&limit=" + limit;
                JSONObject jsonObject = BackendClient.instance.getJsonObject(request, path);
                // Team results come from the "teams" entry and are parsed as DetailedTeam items.
                return DetailedTeam.jsonParser.parseArray(
                        JsonUtil.optJSONArray(jsonObject, "teams"));
            }
        }
    }
}
