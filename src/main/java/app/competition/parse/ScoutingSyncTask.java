/*
 * Downloads competitions or scouting requests for a fixed date window. Once the sync base class
 * reports which entries are new or changed on the backend, it queues follow-up downloads for them.
 * The type chosen at construction drives every branch: type 0 fetches competitions and queues
 * their pictures. Any other type fetches scouting requests, queues team pictures, player data and
 * match or event loads, then triggers an outbound sync. The window bounds are formatted once in
 * the constructor, so a task instance keeps the same range for its whole life.
 */
package app.competition.parse;

import app.account.BackendClient;
import app.account2.CachedAccount;
import app.cache.AbstractCache;
import app.minolor.FreeEventCacheKey;
import app.minolor.ServerRequest;
import app.persistence.sync.PersistenceViewHelper;
import app.picture.PictureCache;
import app.common.EventListBinding;
import app.scout.PictureLoader;
import app.sync.SyncTask;
import app.sync.match.MatchKey;
import app.sync.match.MatchSync;
import app.task.ManagedTask;
import app.util.DateTimeUtil;

import com.sap.sports.mobile.android.network.ex.ProcessingException;
import com.sap.sports.scoutone.application.AppController;
import com.sap.sports.scoutone.competition.Competition;
import com.sap.sports.scoutone.request.ScoutingRequest;

import java.io.UnsupportedEncodingException;
import java.util.LinkedList;

import org.json.JSONException;

public final class ScoutingSyncTask extends SyncTask {
    public static final int defaultType;
    public final int type;
    public final String startDate;
    public final String endDate;

    public ScoutingSyncTask(final CachedAccount cachedAccount, final int type) {
        // Only type 1 passes the name Request to the base class; every other type, including ones
        // that fetch scouting requests, passes competitionHeader.
        super(cachedAccount, type == 1 ? "Request" : "competitionHeader", null, 0);
        this.type = type;
        // Both bounds come from the application's past and ahead times and are reused by each
        // fetchRemoteList call.
        startDate = DateTimeUtil.formatCompactDate(AppController.getPastTime());
        endDate = DateTimeUtil.formatCompactDate(AppController.getAheadTime());
    }

    /**
     * A null list queues nothing. For each request, pictures get priority 4 only when this task
     * runs at 4, and player data gets 3 when the request is for this account. A match or event
     * load is queued only when it is missing locally or the request is recent.
     */
    public void queueRequestDownloads(final CachedAccount cachedAccount, final LinkedList list) {
        if (list != null) {
            for (final ScoutingRequest scoutingRequest : (LinkedList<ScoutingRequest>) list) {
                final byte priority = this.getPriority();
                // Declared inside the loop so a raised priority from one request never carries
                // over to the next.
                int taskPriority = 0;
                final int picturePriority;
                if (priority == 4) {
                    picturePriority = 4;
                }
                else {
                    picturePriority = 0;
                }
                final String homeTeamPictureId = scoutingRequest.homeTeamPictureId;
                if (homeTeamPictureId != null && !cachedAccount.profileCache.contains(homeTeamPictureId)) {
                    new PictureLoader(cachedAccount, homeTeamPictureId, null, cachedAccount.profileCache, null).enqueue((byte) picturePriority);
                }
                final String awayTeamPictureId = scoutingRequest.awayTeamPictureId;
                if (awayTeamPictureId != null && !cachedAccount.profileCache.contains(awayTeamPictureId)) {
                    new PictureLoader(cachedAccount, awayTeamPictureId, null, cachedAccount.profileCache, null).enqueue((byte) picturePriority);
                }
                final boolean forMe = scoutingRequest.isForMe(cachedAccount);
                MatchSync.loadPlayerData(cachedAccount, scoutingRequest.players, forMe ? (byte) 3 : (byte) 0);
                if (scoutingRequest.isMatch()) {
                    final boolean absent = MatchKey.isAbsent(cachedAccount, scoutingRequest.matchId);
                    // Example: a recent match request that is already stored and is for this
                    // account is still reloaded, but at priority 0, because priority 2 needs both
                    // forMe and absent.
                    if (!absent && !scoutingRequest.isRecent()) {
                        continue;
                    }
                    final ManagedTask matchSync = new MatchSync(cachedAccount, scoutingRequest.matchId);
                    if (forMe && absent) {
                        taskPriority = 2;
                    }
                    matchSync.enqueue((byte) taskPriority);
                    continue;
                }
                // Non-match requests are keyed by entityId and loaded through a ServerRequest
                // under the same missing-or-recent rule.
                final boolean missing = FreeEventCacheKey.isMissing(cachedAccount, scoutingRequest.entityId);
                if (!missing && !scoutingRequest.isRecent()) {
                    continue;
                }
                final ManagedTask serverRequest = new ServerRequest(cachedAccount, scoutingRequest.entityId, null);
                if (forMe && missing) {
                    taskPriority = 2;
                }
                serverRequest.enqueue((byte) taskPriority);
            }
        }
    }

    public static final void queuePictureDownloads(final CachedAccount cachedAccount, final LinkedList list) {
        if (list != null) {
            for (final Competition competition : (LinkedList<Competition>) list) {
                // Enqueued only when a picture id exists, the profile cache lacks it and
                // PictureCache reports status 0 for it; all such loads run at priority 0.
                if (competition.getPictureId() != null && !cachedAccount.profileCache.contains(competition.getPictureId()) && PictureCache.getStatus(cachedAccount, competition.getPictureId()) == 0) {
                    new PictureLoader(cachedAccount, competition.getPictureId(), null, cachedAccount.profileCache, null).enqueue((byte)0);
                }
            }
        }
    }

    @Override
    public final void onResultsReady(final EventListBinding results) {
        switch (type) {
            case 0: {
                final CachedAccount cachedAccount = (CachedAccount)request;
                queuePictureDownloads(cachedAccount, (LinkedList)results.backendOnly);
                queuePictureDownloads(cachedAccount, (LinkedList)results.backendChanged);
                break;
            }
            default: {
                final CachedAccount cachedAccount = (CachedAccount)request;
                queueRequestDownloads(cachedAccount, (LinkedList)results.backendOnly);
                queueRequestDownloads(cachedAccount, (LinkedList)results.backendChanged);
                // Runs after both lists have been queued, using this task's priority and the key
                // of its persistence cache.
                PersistenceViewHelper.sNoOpInstance.syncOutboundType(this.getPriority(), cachedAccount, ((AbstractCache)this.persistence).getKey());
                break;
            }
        }
    }

    @Override
    public final LinkedList fetchRemoteList() throws ProcessingException, UnsupportedEncodingException, JSONException {
        switch (type) {
            case 0: {
                return Competition.Companion.parseList(BackendClient.instance.getJsonArray(request, "/sap/sports/sct/api/mobile/v1/service/rest/competitions?startDate=" + this.startDate + "&endDate=" + this.endDate));
            }
            default: {
                return ScoutingRequest.jsonParser.parseArray(BackendClient.instance.getJsonArray(request, "/sap/sports/sct/api/mobile/v1/service/rest/scoutingRequests?startDate=" + this.startDate + "&endDate=" + this.endDate));
            }
        }
    }

    static {
        defaultType = 0;
    }
}
