/*
 * Syncs one match from the backend by fetching its JSON by id and building a `Match`. When the
 * fetched match differs from the stored one, it either clears local data for a removed match or
 * queues follow-up downloads. Those downloads cover team and player pictures, player details,
 * reports, notes and match reports, each queued only when it is not already cached. Follow-up work
 * is queued at lower priorities than the sync itself, and after a successful run an outbound sync
 * is triggered for the entry's key.
 */
package app.sync.match;

import app.account.Account;
import app.account.BackendClient;
import app.account2.CachedAccount;
import app.adapter.PlayerNoteCacheKey;
import app.persistence.BaseListFilter;
import app.persistence.sync.PersistenceViewHelper;
import app.picture.PictureCache;
import app.report.list.ReportCache;
import app.minolor.ServerRequest;
import app.scout.FaceCropLoader;
import app.scout.PictureLoader;
import app.scouting.report.MatchReportRef;
import app.scouting.report.ScoutReportLoader;
import app.sync.SyncTask;
import app.task.Callback;
import app.task.PriorityWorker;
import app.ui.interop.ViewUtils;

import com.sap.sports.mobile.android.network.ex.ProcessingException;
import com.sap.sports.mobile.android.persistence.BusinessObject;
import com.sap.sports.scoutone.application.fragment.PlayerNotesFragment;
import com.sap.sports.scoutone.application.fragment.PlayerReportsFragment;
import com.sap.sports.scoutone.match.Lineup;
import com.sap.sports.scoutone.match.Match;
import com.sap.sports.scoutone.match.Team;
import com.sap.sports.scoutone.person.DetailedPlayerCacheKey;
import com.sap.sports.scoutone.person.LineupPlayer;
import com.sap.sports.scoutone.person.ScoutingRequestPlayer;
import com.sap.sports.scoutone.util.IconManager;

import java.io.UnsupportedEncodingException;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class MatchSync extends SyncTask {
    /**
     * When true, `onObjectChanged` does nothing, so a sync only refreshes the stored match without
     * clearing data or queuing follow-up downloads.
     */
    public final boolean ignoreChanges;
    public final String matchId;

    public MatchSync(CachedAccount cachedAccount, String matchId) {
        this(cachedAccount, matchId, false, null);
    }

    public MatchSync(CachedAccount cachedAccount, String matchId, boolean ignoreChanges, Callback callback) {
        // The entry is keyed by `MatchKey.keyFor(matchId)`, the same key used to remove the
        // persistable when the match disappears.
        super(cachedAccount, MatchKey.keyFor(matchId), callback, 1);
        this.ignoreChanges = ignoreChanges;
        this.matchId = matchId;
    }

    public static void startPictureDownloads(CachedAccount cachedAccount, Collection collection) {
        if (collection != null) {
            // A null collection starts no worker.
            new PriorityWorker(collection, cachedAccount, 1).start();
        }
    }

    /**
     * Queues downloads for each player in four passes: face crops at the given priority, then
     * details, reports and notes one step lower. A null list does nothing.
     */
    public static void loadPlayerData(CachedAccount cachedAccount, List list, byte priority) {
        int lowerPriority;
        if (list != null) {
            Iterator pictureIterator = list.iterator();
            while (pictureIterator.hasNext()) {
                ScoutingRequestPlayer scoutingRequestPlayer = (ScoutingRequestPlayer) pictureIterator.next();
                String pictureId = scoutingRequestPlayer.pictureId;
                // Pictures are fetched only when the player has a picture id, it is not in the
                // profile cache, and its status is 0.
                if (pictureId != null && !cachedAccount.profileCache.contains(pictureId) && PictureCache.getStatus(cachedAccount, scoutingRequestPlayer.pictureId) == 0) {
                    new FaceCropLoader(cachedAccount, scoutingRequestPlayer.pictureId, ViewUtils.getIconBitmap(IconManager.ICON.MASK), null).enqueue(priority);
                }
            }
            // Person data and reports load one priority step below the pictures.
            if (priority > 0) {
                // Example: priority 3 gives 2 for the later passes, while 0 stays 0, so the value
                // never goes negative.
                lowerPriority = priority - 1;
            } else {
                lowerPriority = priority;
            }
            Iterator personIterator = list.iterator();
            while (personIterator.hasNext()) {
                ScoutingRequestPlayer player = (ScoutingRequestPlayer) personIterator.next();
                if (!cachedAccount.secondListener.contains(DetailedPlayerCacheKey.cacheKey(player.personId))) {
                    new ServerRequest(cachedAccount, player.personId).enqueue((byte) lowerPriority);
                }
            }
            Iterator reportIterator = list.iterator();
            while (reportIterator.hasNext()) {
                ScoutingRequestPlayer player = (ScoutingRequestPlayer) reportIterator.next();
                if (player.hasReport) {
                    String personId = player.personId;
                    // A report load is skipped if either the report key or the note key is already
                    // cached; the note pass below uses the same pair of checks.
                    if (!cachedAccount.secondListener.contains(ReportCache.reportKey(personId)) && !cachedAccount.secondListener.contains(PlayerNoteCacheKey.withNotePrefix(player.personId))) {
                        new ScoutReportLoader(cachedAccount, player.personId, (PlayerReportsFragment) null).enqueue((byte) lowerPriority);
                    }
                }
            }
            Iterator noteIterator = list.iterator();
            while (noteIterator.hasNext()) {
                ScoutingRequestPlayer player = (ScoutingRequestPlayer) noteIterator.next();
                // Notes are loaded for players who have a report or are requested, while the
                // report pass above only covers players with a report.
                if (player.hasReport || player.isRequested) {
                    String personId = player.personId;
                    if (!cachedAccount.secondListener.contains(PlayerNoteCacheKey.withNotePrefix(personId)) && !cachedAccount.secondListener.contains(ReportCache.reportKey(player.personId))) {
                        new ScoutReportLoader(cachedAccount, player.personId, (PlayerNotesFragment) null).enqueue((byte) lowerPriority);
                    }
                }
            }
        }
    }

    /**
     * Queues the team picture, lineup face crops and lineup player details at the given priority,
     * then hands the team's scouting players to `loadPlayerData`. That method queues person data
     * one step lower. A null team does nothing.
     */
    public static void loadTeamData(CachedAccount cachedAccount, Team team, byte priority) {
        if (team != null) {
            String pictureId = team.pictureId;
            if (pictureId != null && !cachedAccount.profileCache.contains(pictureId) && PictureCache.getStatus(cachedAccount, team.pictureId) == 0) {
                // The team picture uses a plain picture loader into the profile cache, unlike
                // players, who get a masked face crop.
                new PictureLoader(cachedAccount, team.pictureId, null, cachedAccount.profileCache, null).enqueue(priority);
            }
            Lineup lineup = team.lineup;
            if (lineup != null && lineup.lineupPlayers != null) {
                Iterator<LineupPlayer> it = lineup.lineupPlayers.iterator();
                while (it.hasNext()) {
                    LineupPlayer lineupPlayer = it.next();
                    String lineupPictureId = lineupPlayer.pictureId;
                    if (lineupPictureId != null && !cachedAccount.profileCache.contains(lineupPictureId) && PictureCache.getStatus(cachedAccount, lineupPlayer.pictureId) == 0) {
                        new FaceCropLoader(cachedAccount, lineupPlayer.pictureId, ViewUtils.getIconBitmap(IconManager.ICON.MASK), null).enqueue(priority);
                    }
                }
            }
            // Lineup player details are requested at the full priority, unlike `loadPlayerData`,
            // which lowers it for details.
            Lineup teamLineup = team.lineup;
            if (teamLineup != null && teamLineup.lineupPlayers != null) {
                Iterator<LineupPlayer> personIterator = teamLineup.lineupPlayers.iterator();
                while (personIterator.hasNext()) {
                    LineupPlayer lineupPlayer = personIterator.next();
                    if (!cachedAccount.secondListener.contains(DetailedPlayerCacheKey.cacheKey(lineupPlayer.personId))) {
                        new ServerRequest(cachedAccount, lineupPlayer.personId).enqueue(priority);
                    }
                }
            }
            List<ScoutingRequestPlayer> players = team.players;
            if (players != null) {
                loadPlayerData(cachedAccount, players, priority);
            }
        }
    }

    @Override // app.sync.SyncTask
    public final BusinessObject fetchRemoteObject() throws ProcessingException, UnsupportedEncodingException, JSONException {
        // The match id is appended directly to the path with no encoding.
        String url = "/example/sports/sct/api/mobile/v1/service/rest/match/" + this.matchId;
        JSONObject matchObj = BackendClient.instance.getJson(this.account, url);
        Match.jsonParser.getClass();
        return new Match(matchObj);
    }

    @Override // app.sync.SyncTask
    public final void onObjectChanged(BusinessObject oldBusinessObject, BusinessObject newBusinessObject) {
        Match oldMatch = (Match) oldBusinessObject;
        Match newMatch = (Match) newBusinessObject;
        // Because `Objects.equals` is true for two nulls, reaching the body with a null new match
        // means the old match is non-null, so `oldMatch.matchId` is safe.
        if (!this.ignoreChanges && !Objects.equals(oldMatch, newMatch)) {
            Account account = this.account;
            if (newMatch == null) {
                // A match that vanished remotely has its cached entry cleared and its persistable
                // removed, and no downloads are queued.
                MatchKey.find((CachedAccount) account, oldMatch.matchId).write(null);
                String key = MatchKey.keyFor(oldMatch.matchId);
                PersistenceViewHelper.sNoOpInstance.getClass();
                PersistenceViewHelper.removePersistable((CachedAccount) account, key);
                return;
            }
            // Follow-up downloads run one priority step lower.
            byte priority = getPriority();
            // Example: a sync at priority 2 queues team data at 1, and `loadPlayerData` then drops
            // player details and reports to 0.
            if (priority > 0) {
                priority = (byte) (priority - 1);
            }
            CachedAccount cachedAccount = (CachedAccount) account;
            loadTeamData(cachedAccount, newMatch.homeTeam, priority);
            loadTeamData(cachedAccount, newMatch.awayTeam, priority);
            if (newMatch.hasMatchReports) {
                String matchId = newMatch.matchId;
                // Match reports load only when the match says it has some and none are cached
                // under the match's report key.
                if (!cachedAccount.secondListener.contains(MatchReportRef.toReportKey(matchId))) {
                    new ScoutReportLoader(cachedAccount, newMatch.matchId, 0).enqueue(priority);
                }
            }
        }
    }

    @Override // app.sync.SyncTask
    public final void onSucceededRun() {
        // The task is unregistered before the outbound sync for this entry's key, which uses the
        // task's own priority.
        super.onSucceededRun();
        PersistenceViewHelper persistenceViewHelper = PersistenceViewHelper.sNoOpInstance;
        byte priority = getPriority();
        CachedAccount cachedAccount = (CachedAccount) this.account;
        String key = ((BaseListFilter) this.persistence).getKey();
        persistenceViewHelper.getClass();
        PersistenceViewHelper.syncOutboundType(priority, cachedAccount, key);
    }
}
