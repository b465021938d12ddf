/*
 * Downloads one of four lists from the backend REST API, chosen by kind: match reports for a
 * match, player notes for a player, scouting reports for a player, or team members for a team. The
 * constructor picks the persistence key from the kind. The two fragment constructors fix kind 1 or
 * 2 and attach a listener. fetchRemoteList makes the network call and parses the result.
 * onResultsReady then queues a match sync for each scouting report tied to a match that is not
 * stored locally. onSucceededRun, for notes and scouting reports, unregisters the task and starts
 * an outbound sync for its cache key instead of running the default completion.
 */
package app.scouting.report;

import app.account.Account;
import app.account.BackendClient;
import app.account2.CachedAccount;
import app.adapter.PlayerNoteCacheKey;
import app.cache.AbstractCache;
import app.common.EventListBinding;
import app.persistence.sync.PersistenceViewHelper;
import app.report.list.ReportCache;
import app.sync.SyncTask;
import app.sync.match.MatchKey;
import app.sync.match.MatchSync;
import app.util.JsonUtil;

import com.sap.sports.mobile.android.network.ex.ProcessingException;
import com.sap.sports.scoutone.application.fragment.PlayerNotesFragment;
import com.sap.sports.scoutone.application.fragment.PlayerReportsFragment;
import com.sap.sports.scoutone.matchreport.MatchReport;
import com.sap.sports.scoutone.note.PlayerNote;
import com.sap.sports.scoutone.person.TeamPlayer;
import com.sap.sports.scoutone.person.TeamPlayerCacheKey;
import com.sap.sports.scoutone.report.ScoutingReport;

import java.io.UnsupportedEncodingException;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ScoutReportLoader extends SyncTask {

    public final String key;
    // 0: match reports, 1: player notes, 2: scouting reports, 3: team members
    public final int kind;

    public ScoutReportLoader(final CachedAccount account, final String key, final int kind) {
        // Kind 3 is keyed as a team, and every other kind passed here is keyed as a match report.
        // The fragment constructors below give kinds 1 and 2 their own keys, and this one passes
        // no listener.
        super(account, kind == 3 ? TeamPlayerCacheKey.buildKey(key) : MatchReportRef.toReportKey(key), null, 0);
        this.kind = kind;
        this.key = key;
    }

    private void consumeResult(final EventListBinding binding) {
    }

    @Override
    public void onResultsReady(final EventListBinding binding) {
        switch (this.kind) {
            default:
                return;

            case 2: {
                // An empty list skips this block, and control falls through into case 1, which
                // only returns.
                if (0 < EventListBinding.count((List) binding.backendList)) {
                    for (final ScoutingReport scoutingReport : (List<ScoutingReport>) binding.backendList) {
                        // Only reports whose entity is a match lead to a match download.
                        if ("MATCH".equals(scoutingReport.entityType)) {
                            CachedAccount account = (CachedAccount) this.account;
                            String entityId = scoutingReport.entityId;
                            // A MatchSync is enqueued only for matches with no local record, so
                            // matches already stored are not fetched again.
                            boolean absent = MatchKey.isAbsent(account, entityId);
                            if (absent) {
                                new MatchSync(account, entityId).enqueue((byte) 0);
                            }
                        }
                    }
                    return;
                }
            }

            case 1: {

                return;
            }
        }
    }

    @Override
    public final LinkedList fetchRemoteList() throws ProcessingException, UnsupportedEncodingException, JSONException {
        final Account account = this.account;
        final String key = this.key;
        // The default branch covers kind 3 and any other unexpected value, so all of them request
        // team members.
        switch (kind) {
            default: {
                // The team endpoint returns an object, and the players come from its "players"
                // array. The other endpoints return arrays directly.
                return TeamPlayer.jsonParser.parseArray(JsonUtil.optJSONArray(BackendClient.instance.getJsonObject(account, "/sap/sports/sct/api/mobile/v1/service/rest/team/" + key + "/teamMembers"), "players"));
            }
            case 0: {
                return MatchReport.jsonParser.parseArray(BackendClient.instance.getJsonArray(account, "/sap/sports/sct/api/mobile/v1/service/rest/matchReport?matchId=" + key));
            }
            case 1: {
                // The player id is also handed to the note parser as an extra argument.
                return PlayerNote.jsonParser.parseArray(BackendClient.instance.getJsonArray(account, "/sap/sports/sct/api/mobile/v1/service/rest/playerNotes?playerId=" + key), key);
            }
            case 2: {
                return ScoutingReport.jsonParser.parseArray(BackendClient.instance.getJsonArray(account, "/sap/sports/sct/api/mobile/v1/service/rest/scoutingReport?playerId=" + key));
            }
        }
    }

    @Override
    public void onSucceededRun() {
        switch (this.kind) {
            default: {
                super.onSucceededRun();
                return;
            }
            case 2: {
                // The task is unregistered before the outbound sync is started.
                this.unregister();
                final PersistenceViewHelper fieldLoadTaskHelper = PersistenceViewHelper.sNoOpInstance;
                final byte syncType = this.getPriority();
                final CachedAccount account = (CachedAccount) this.account;
                // The key is the one chosen in the constructor. Example: a notes loader uses the
                // key made by PlayerNoteCacheKey.withNotePrefix.
                final String key = ((AbstractCache) this.persistence).getKey();
                // The getClass call throws NullPointerException if sNoOpInstance is null. Apart
                // from that it has no effect.
                fieldLoadTaskHelper.getClass();
                PersistenceViewHelper.syncOutboundType(syncType, account, key);
                return;
            }
            case 1: {
                this.unregister();
                final PersistenceViewHelper fieldLoadTaskHelper = PersistenceViewHelper.sNoOpInstance;
                final byte syncType = this.getPriority();
                final CachedAccount account = (CachedAccount) this.account;
                final String key = ((AbstractCache) this.persistence).getKey();
                fieldLoadTaskHelper.getClass();
                PersistenceViewHelper.syncOutboundType(syncType, account, key);
                return;
            }
        }
    }

    /**
     * Used by the notes fragment; it fixes kind 1 and makes the fragment the listener.
     */
    public ScoutReportLoader(CachedAccount account, String key, PlayerNotesFragment listener) {
        super(account, PlayerNoteCacheKey.withNotePrefix(key), listener, 0);
        this.kind = 1;
        this.key = key;
    }

    /**
     * Used by the reports fragment; it fixes kind 2 and stores under the ReportCache key for the
     * player.
     */
    public ScoutReportLoader(CachedAccount account, String key, PlayerReportsFragment listener) {
        super(account, ReportCache.reportKey(key), listener, 0);
        this.kind = 2;
        this.key = key;
    }
}
