/*
 * Runs one of three backend tasks chosen by the constructor and stored in mode, which
 * computeResult and checkAccountLocked switch on. Mode 0 fetches a list of available date strings.
 * Mode 1 fetches the events and matches between AppController's past and ahead times for an
 * EventFilter and compares them with the list shown before, returning an EventListSnapshot that
 * marks either a major change or the ids edited in place. Mode 2 returns a bitmap from a
 * BitmapSerializer without a network request. Mode 1 returns null when there is no filter or no
 * favorite competition to ask for.
 */
package app.scout;

import app.task.Callback;
import app.task.ListenerNetworkTask;

import android.graphics.Bitmap;


import app.account.Account;
import app.account.BackendClient;
import app.account2.CachedAccount;
import app.competition.parse.CompetitionHeader;
import app.dispatch2.CallbackDispatcher;
import app.list.MiscUtils;
import app.storage.BitmapSerializer;
import app.util.DateTimeUtil;

import com.sap.sports.mobile.android.network.ex.ProcessingException;
import com.sap.sports.scoutone.application.AppController;
import com.sap.sports.scoutone.competition.Competition;
import com.sap.sports.scoutone.event.FreeEventItem;
import com.sap.sports.scoutone.eventList.EventFilter;
import com.sap.sports.scoutone.eventList.EventList;
import com.sap.sports.scoutone.match.MatchItem;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({"ConstantConditions", "unchecked"})
public final class ScoutDataRequest extends ListenerNetworkTask {

    // ---------------------------------------------------------------------------------------------

    public final int mode;
    // argument and cachedValue hold a different type per mode: two path strings in mode 0, the
    // EventFilter and the previous EventList in mode 1, and the picture id and BitmapSerializer in
    // mode 2.
    public Serializable argument;
    public Object cachedValue;

    // ---------------------------------------------------------------------------------------------

    public ScoutDataRequest(Account account, byte flags, Callback callback) {
        super(account, flags, callback);
        // This constructor leaves argument and cachedValue null, yet mode 0 casts both to String
        // to build its path, so the caller must set them before computeResult runs.
        mode = 0;
    }

    public ScoutDataRequest(CachedAccount account, EventFilter eventFilter,
                            EventList previousEventList, Callback coalescingDispatcher) {
        super(account, (byte) 0, coalescingDispatcher);
        mode = 1;
        argument = eventFilter;
        // May be null, which mode 1 treats as a major change whenever the new list is non-null.
        cachedValue = previousEventList;
    }

    public ScoutDataRequest(CachedAccount account, String pictureId,
                            BitmapSerializer cache, Callback callback) {
        super(account, (byte) 0, callback);
        mode = 2;
        // The picture id also goes into the task key, so requests for different pictures get
        // different keys.
        appendKey(pictureId);
        argument = pictureId;
        cachedValue = cache;
    }

    private void doNothing() {}

    @Override
    public void checkAccountLocked() {
        // Only mode 2, which reads a local cache, skips the inherited account-lock check.
        switch (mode) {
            case 2: break;
            default: super.checkAccountLocked();
        }
    }

    @Override
    public Object computeResult() throws ProcessingException, UnsupportedEncodingException, JSONException {
        Account account = request;
        switch (mode) {
            case 0: {
                List<String> supportedDates = new ArrayList<>();
                // cachedValue comes first in the path and argument second.
                String supportedDatesPath = "/sap/sports/sct/api/mobile/v1/service/rest/scouts/available/"
                        + (String) cachedValue + "/" + (String) argument;
                JSONArray supportedDatesArray = BackendClient.instance.getJsonArray(account, supportedDatesPath);
                for (int i = 0; i < supportedDatesArray.length(); ++i) {
                    String dateString = supportedDatesArray.getString(i);
                    // Entries for which getString yields null are left out of the result.
                    if (dateString != null) {
                        supportedDates.add(dateString);
                    }
                }
                return supportedDates;
            }
            case 1: {
                String path = "/sap/sports/sct/api/mobile/v1/service/rest/events?startDate="
                        + DateTimeUtil.formatCompactDate(AppController.getPastTime())
                        + "&endDate=" + DateTimeUtil.formatCompactDate(AppController.getAheadTime());
                EventFilter eventFilter = (EventFilter) argument;
                if (eventFilter != null) {
                    // This condition is true only when scouting events are excluded and no
                    // competition is selected. With scouting events excluded and competitions
                    // ["c1"], it is false, so the else branch requests c1. With nothing selected
                    // and scouting excluded, it falls back to the favorite competitions.
                    if ((eventFilter.getIncludeScoutingEvents() || eventFilter.getSelectedCompetitionIds().isEmpty()) &&
                            !eventFilter.getIncludeScoutingEvents()) {
                        List<Competition> competitionList =
                                (List<Competition>) CompetitionHeader.forAccount((CachedAccount) account).getValue();
                        List<String> favoriteCompetitionIds = new ArrayList<>();
                        // A missing competition list leaves no favorites, which makes the method
                        // return null below.
                        if (competitionList != null) {
                            for (Competition competition : competitionList) {
                                if (competition.isFavorite()) {
                                    favoriteCompetitionIds.add(competition.getCompetitionId());
                                }
                            }
                        }
                        if (!favoriteCompetitionIds.isEmpty()) {
                            path += buildCompetitionParam(favoriteCompetitionIds);
                        }
                        else {
                            return null; // avoid requests when no favorite is available
                        }
                    }
                    else {
                        // With an empty selection and scouting events included,
                        // buildCompetitionParam returns "", so only includeScoutingEvents=true is
                        // added.
                        path += buildCompetitionParam(eventFilter.getSelectedCompetitionIds());
                        if (eventFilter.getIncludeScoutingEvents()) {
                            path = path + "&includeScoutingEvents=true";
                        }
                    }
                }
                else {
                    // Without a filter no request is sent, and the caller gets null instead of a
                    // snapshot.
                    return null;
                }
                JSONObject jsonObject = BackendClient.instance.getJsonObject(account, path);
                // The parser receives the account's current competition list along with the JSON.
                EventList newEventList = EventList.jsonParser.parseEventList(jsonObject,
                        new Object[] { CompetitionHeader.forAccount((CachedAccount) account).getValue() });
                EventListSnapshot snapshot = new EventListSnapshot();
                snapshot.events = newEventList;
                snapshot.changedIds = new HashSet<>();
                // Defaults describe no change, which is the result when the new list equals the
                // old one.
                snapshot.changed = Boolean.FALSE;

                EventList oldEventList = (EventList) cachedValue;
                if (!Objects.equals(newEventList, oldEventList)) {
                    if (oldEventList == null) {
                        snapshot.changed = Boolean.TRUE;
                    }
                    else {
                        if (!Objects.equals(newEventList.events, oldEventList.events)) {
                            // A null list on one side or a different count means items were added
                            // or removed, so the snapshot is returned at once and matches are not
                            // compared.
                            if ((newEventList.events == null && oldEventList.events != null) ||
                                    (newEventList.events != null && oldEventList.events == null) ||
                                    (newEventList.events != null && oldEventList.events != null &&
                                            newEventList.events.size() != oldEventList.events.size())) {
                                snapshot.changed = Boolean.TRUE;
                                return snapshot;
                            }
                            else if (newEventList.events != null && oldEventList.events != null) {
                                // Counts are equal here, so each item is matched by id to find out
                                // whether it was only edited.
                                HashSet<String> oldEventIds = new HashSet<>();

                                for (FreeEventItem oldEventItem : oldEventList.events) {
                                    oldEventIds.add(oldEventItem.eventId);
                                }

                                HashMap<String, FreeEventItem> newEventsDesiredById = new HashMap<>();

                                for (FreeEventItem newEventItem : newEventList.events) {
                                    newEventsDesiredById.put(newEventItem.eventId, newEventItem);
                                }

                                itemLoop:
                                for (FreeEventItem oldEventItem : oldEventList.events) {
                                    FreeEventItem newEventItem = newEventsDesiredById.get(oldEventItem.eventId);
                                    // An item missing from the new list gives a null lookup, which
                                    // is not equal, so it reaches the checks below.
                                    if (oldEventItem.equals(newEventItem)) {
                                        continue itemLoop;
                                    }
                                    if (newEventItem != null) {
                                        // an item only counts as changed in place if its days stay the same
                                        if (MiscUtils.truncateToDay(oldEventItem.startDateTime) != MiscUtils.truncateToDay(newEventItem.startDateTime)
                                                || MiscUtils.truncateToDay(oldEventItem.endDateTime) != MiscUtils.truncateToDay(newEventItem.endDateTime)) {
                                            snapshot.changed = Boolean.TRUE;
                                            return snapshot;
                                        }
                                        // For example, an event moved from 10:00 to 15:00 on the
                                        // same day is recorded here, while one moved to the next
                                        // day is a major change.
                                        snapshot.changedIds.add(oldEventItem.eventId);
                                    }
                                    else {
                                        // An old id absent from the new list means the item was
                                        // removed.
                                        snapshot.changed = Boolean.TRUE;
                                        return snapshot;
                                    }
                                }

                                for (FreeEventItem newEventItem : newEventsDesiredById.values()) {
                                    // A new id not present before means an item was added.
                                    if (!oldEventIds.contains(newEventItem.eventId)) {
                                        snapshot.changed = Boolean.TRUE;
                                        return snapshot;
                                    }
                                }
                            }
                        }
                        // Reached only when the event comparison did not return, so the matches
                        // can still raise a major change or add ids.
                        if (!Objects.equals(newEventList.matches, oldEventList.matches)) {
                            if ((newEventList.matches == null && oldEventList.matches != null) ||
                                    (newEventList.matches != null && oldEventList.matches == null) ||
                                    (newEventList.matches != null && oldEventList.matches != null &&
                                            newEventList.matches.size() != oldEventList.matches.size())) {
                                // Unlike the event branch, this does not return; control falls
                                // through to the final return.
                                snapshot.changed = Boolean.TRUE;
                            }
                            else if (newEventList.matches != null && oldEventList.matches != null) {
                                HashSet<String> oldMatchIds = new HashSet<>();

                                for (MatchItem oldMatchItem : oldEventList.matches) {
                                    oldMatchIds.add(oldMatchItem.matchId);
                                }

                                HashMap<String, MatchItem> newMatchesDesiredById = new HashMap<>();

                                for (MatchItem newMatchItem : newEventList.matches) {
                                    newMatchesDesiredById.put(newMatchItem.matchId, newMatchItem);
                                }

                                matchLoop:
                                for (MatchItem oldMatchItem : oldEventList.matches) {
                                    MatchItem newMatchItem = newMatchesDesiredById.get(oldMatchItem.matchId);
                                    if (oldMatchItem.equals(newMatchItem)) {
                                        continue matchLoop;
                                    }
                                    if (newMatchItem != null) {
                                        // For matches only the start day is compared; there is no
                                        // end-time check.
                                        if (MiscUtils.truncateToDay(oldMatchItem.startDateTime) != MiscUtils.truncateToDay(newMatchItem.startDateTime)) {
                                            snapshot.changed = Boolean.TRUE;
                                            // break stops the comparison, and changedIds keeps the
                                            // ids collected so far.
                                            break;
                                        }
                                        // Event ids and match ids end up in the same set.
                                        snapshot.changedIds.add(newMatchItem.matchId);
                                    }
                                    else {
                                        snapshot.changed = Boolean.TRUE;
                                        break;
                                    }
                                }

                                matchLoop:
                                for (MatchItem newMatchItem : newMatchesDesiredById.values()) {
                                    if (!oldMatchIds.contains(newMatchItem.matchId)) {
                                        snapshot.changed = Boolean.TRUE;
                                        break matchLoop;
                                    }
                                }
                            }
                        }
                    }
                }

                // Reached when the lists are equal, when the old list is null, or after only
                // in-place edits or a match-level major change.
                return snapshot;
            }
            default: {
                String pictureId = (String) argument;
                // Every mode other than 0 and 1 lands here; a null picture id yields null without
                // touching the cache.
                return pictureId != null ?
                        (Bitmap) ((BitmapSerializer) cachedValue).g(pictureId) : null;
            }
        }
    }

    // ---------------------------------------------------------------------------------------------

    public static String buildCompetitionParam(List<String> ids) {
        // For ["a", "b"] the loop builds "&competitionIds=a,b,", and the last comma is removed to
        // give "&competitionIds=a,b". A null or empty list yields "".
        String competitionIds = "";
        StringBuilder competitionIdsBuilder = new StringBuilder("&competitionIds=");
        if (ids != null && !ids.isEmpty()) {
            for (String id : ids) {
                competitionIdsBuilder.append(id);
                competitionIdsBuilder.append(",");
            }
            if (!competitionIdsBuilder.toString().equals("&competitionIds=")) {
                // Removes the trailing comma left by the loop.
                competitionIdsBuilder = new StringBuilder(competitionIdsBuilder.substring(0, competitionIdsBuilder.length() - 1));
            }
            competitionIds = competitionIdsBuilder.toString();
        }
        return competitionIds;
    }
}
