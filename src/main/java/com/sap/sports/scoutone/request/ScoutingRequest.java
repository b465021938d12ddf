/*
 * Models one scouting request, which ties scouts, requested players, teams and request types to
 * either a match or a free scouting event, with entityType choosing which of the two applies.
 * Instances come from a Match or MinoLor plus an optional scout and players, where
 * initFromScoutAndPlayers fills in defaults; from the server's JSON; or from fromEntity for the
 * current account. externalize writes back only the editable fields, and editEquals compares
 * exactly those fields to tell whether an edit changed anything. The remaining methods derive
 * display text, dates, status resources and icons, search matches, validity and sort order from
 * the same public fields.
 */
package com.sap.sports.scoutone.request;

import app.account2.CachedAccount;
import app.diagnostics.DiagnosticsReporter;
import app.lineup.RequestJsonParser;
import app.lineup.RequestStatusResources;
import app.ui.interop.ViewUtils;
import app.util.DateTimeUtil;
import app.util.JsonUtil;
import app.util.LogUtil;
import app.util.BitmapUtil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.style.ImageSpan;

import com.sap.sports.mobile.android.persistence.BusinessObject;
import com.sap.sports.scoutone.R;
import com.sap.sports.scoutone.attachment.AttachmentInfo;
import com.sap.sports.scoutone.configuration.ScoutingRequestType;
import com.sap.sports.scoutone.event.MinoLor;
import com.sap.sports.scoutone.match.Match;
import com.sap.sports.scoutone.person.Scout;
import com.sap.sports.scoutone.person.ScoutingRequestPlayer;
import com.sap.sports.scoutone.util.IconManager.ICON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Silences Android lint's advice to use SparseArray in place of maps keyed by integers.
 */
@SuppressLint("UseSparseArrays")
public class ScoutingRequest implements BusinessObject, Comparable<ScoutingRequest> {
    /**
     * These are the only two entityType values the class branches on; any other value makes
     * isValid return false and leaves players null after JSON parsing.
     */
    public static final String EVENT_TYPE_FREE_EVENT = "SCOUTING_EVENT";
    public static final String EVENT_TYPE_MATCH      = "MATCH";

    public static final String ENTITY_TYPE = "Request";

    private static final long serialVersionUID = 4112L;

    /**
     * A single shared parser for turning JSON arrays into ScoutingRequest lists.
     */
    public static RequestJsonParser jsonParser = new RequestJsonParser();

    public String                          entityId;             // MATCH:matchId / EVENT:eventId
    public String                          entityType;           // MATCH or FREE_EVENT
    public String                          eventType;
    public String                          eventName;            // title of request
    public long                            startTime;
    public long                            endTime;
    public String                          age;

    public boolean                         isLiveScouting;
    public boolean                         isVideoScouting;
    public List<String>                    teams;                // ids of selected teams
    public List<ScoutingRequestPlayer>     players;
    public String                          scoutingReason;
    public String                          ticketStatus;
    public String                          comments;
    public String                          myStatus;
    public List<Scout>                     scouts;
    public List<ScoutingRequestType>       scoutingRequestTypes;
    public AttachmentInfo                  attachmentInfo;

    public boolean                         updateAllowed;

    public String                          matchId;
    public String                          competitionId;
    public String                          competitionName;
    public String                          location;
    public String                          stadium;
    public String                          result;               // final score
    public String                          homeTeamId;
    public String                          homeTeamName;
    public String                          homeTeamPictureId;
    public String                          awayTeamId;
    public String                          awayTeamName;
    public String                          awayTeamPictureId;
    public String                          status;
    public boolean                         hasMatchReports;

    /**
     * create is set to true only by the constructors that take a scout.
     */
    public boolean                         create           = false;
    public boolean                         update           = false;
    public boolean                         updateStatus     = false;

    /**
     * A new free-event request assigned to the given scout and marked for creation; its scout gets
     * status open and the player list starts empty.
     */
    public ScoutingRequest(MinoLor event, Scout scout) {
        this.entityType = EVENT_TYPE_FREE_EVENT;
        this.entityId = event.getEventId();
        this.eventName = event.getEventName();
        this.startTime = event.getStartDateTime();
        this.endTime = event.getEndDateTime();
        initFromScoutAndPlayers(scout, null);
        create = true;
    }

    /**
     * A free-event request with empty lists and no scout, so myStatus stays null and create stays
     * false.
     */
    public ScoutingRequest(MinoLor event) {
        this.entityType = EVENT_TYPE_FREE_EVENT;
        this.entityId = event.getEventId();
        this.eventName = event.getEventName();
        this.startTime = event.getStartDateTime();
        this.endTime = event.getEndDateTime();
        initFromScoutAndPlayers(null, null);
    }

    /**
     * A new request for the match or free event, with the account's person as its scout, to be
     * created on the server.
     */
    public static ScoutingRequest fromEntity(CachedAccount account, Object entity) {
        // The scout is built from the account's name, id and picture id so that isForMe and the
        // "me" label in getFormattedScoutsNames recognise it.
        Scout me = new Scout((String) null, account.personName);
        me.personId = account.personId;
        me.pictureId = account.personPictureId;
        // Any entity that is not a Match is cast to MinoLor, so a caller must pass one of these
        // two types or the cast throws.
        return entity instanceof Match ? new ScoutingRequest((Match) entity, me, null) : new ScoutingRequest((MinoLor) entity, me);
    }

    /**
     * A match request with no scout and no players, not marked for creation.
     */
    public ScoutingRequest(Match m) {
        applyMatch(m);
        initFromScoutAndPlayers(null, null);
    }

    /**
     * Sets entityId and matchId to the same match id and copies both team ids, which together make
     * isMatch true; eventName is not set, so getName shows the match name.
     */
    public final void applyMatch(Match m) {
        this.entityType = EVENT_TYPE_MATCH;
        this.entityId = this.matchId = m.matchId;
        this.startTime = m.startDateTime;
        this.homeTeamId = m.homeTeam.teamId;
        this.homeTeamName = m.homeTeam.name;
        this.homeTeamPictureId = m.homeTeam.pictureId;
        this.awayTeamId = m.awayTeam.teamId;
        this.awayTeamName = m.awayTeam.name;
        this.awayTeamPictureId = m.awayTeam.pictureId;
        this.result = m.result;
        this.competitionId = m.competitionId;
        this.competitionName = m.competitionName;
    }

    /**
     * A new match request for one scout, where every given player becomes a requested player, and
     * which is marked for creation.
     */
    public ScoutingRequest(Match m, Scout s, List<ScoutingRequestPlayer> p) {
        applyMatch(m);
        initFromScoutAndPlayers(s, p);
        create = true;
    }

    /**
     * Common data init used by the non-JSON constructors.
     */
    public final void initFromScoutAndPlayers(Scout s, List<ScoutingRequestPlayer> p) {
        // Replaces every list with a new empty one, so calling this on an existing request
        // discards its earlier scouts, players, teams and types.
        isLiveScouting = false;
        isVideoScouting = false;
        this.scouts = new LinkedList<Scout>();
        this.players = new LinkedList<ScoutingRequestPlayer>();
        this.teams = new LinkedList<String>();
        this.scoutingRequestTypes = new LinkedList<ScoutingRequestType>();
        // Without a ticket status, getTicketStatusTextId would have no status to look up.
        ticketStatus = RequestStatusResources.deliveryNotRequired;
        updateAllowed = true;

        // myStatus is set only when there is a scout, so the request shows up as to-do for that
        // scout.
        if (s != null) {
            scouts.add(s);
            myStatus = RequestStatusResources.statusOpen;
        }
        if (p != null) {
            players.addAll(p);
            // Marks each player as requested, because externalize and editEquals only count
            // requested players.
            for (ScoutingRequestPlayer rp : players) {
                rp.isRequested = true;
            }
            scoutingReason = "";
            StringBuilder scoutingReasonBuilder = new StringBuilder("");
            // Joins the full names with ", " and puts no separator after the last one, so two
            // players named A and B give "A, B".
            for (int i = 0; i < players.size(); i++) {
                scoutingReasonBuilder.append(players.get(i).getFullName());
                if (i < players.size() - 1) {
                    scoutingReasonBuilder.append(", ");
                }
            }
            scoutingReason = scoutingReasonBuilder.toString();
        }
    }

    /**
     * players stays null unless the matching "match" or "minoLor" object is present, which
     * is why the other methods check players for null.
     */
    public ScoutingRequest(JSONObject json) throws JSONException {
        // Each field is read with the JsonUtil opt helpers, so a missing key does not throw here;
        // the later branches fill players and the match fields only for the two known entity
        // types.
        teams = new LinkedList<String>();
        entityId = JsonUtil.optString(json, "entityId");
        entityType = JsonUtil.optString(json, "entityType");
        eventType = JsonUtil.optString(json, "eventType");
        eventName = JsonUtil.optString(json, "eventName");
        // Both times are parsed as UTC strings into longs; the display and sort methods treat 0 as
        // "no date".
        startTime = DateTimeUtil.parseUtcDate(JsonUtil.optString(json, "startDateTime"));
        endTime = DateTimeUtil.parseUtcDate(JsonUtil.optString(json, "endDateTime"));
        age = JsonUtil.optString(json, "age");
        // The server sends these flags as numbers, so any value above 0 counts as true and a
        // missing key counts as false.
        isLiveScouting = JsonUtil.optInt(json, "isLiveScouting") > 0;
        isVideoScouting = JsonUtil.optInt(json, "isVideoScouting") > 0;
        updateAllowed = JsonUtil.optBoolean(json, "updateAllowed");
        scoutingReason = JsonUtil.optString(json, "scoutingReason");
        ticketStatus = JsonUtil.optString(json, "ticketStatus");
        comments = JsonUtil.optString(json, "comments");
        myStatus = JsonUtil.optString(json, "myStatus");
        // The shared parsers build the scouts list and, below, the request types list from their
        // JSON arrays.
        scouts = Scout.jsonParser.parseList(JsonUtil.optJSONArray(json, "scouts"));
        teams = new LinkedList<String>();
        JSONArray jsonTeams = JsonUtil.optJSONArray(json, "teams");
        if (jsonTeams != null) {
            for (int i = 0; i < jsonTeams.length(); i++) {
                teams.add(jsonTeams.getString(i));
            }
        }
        scoutingRequestTypes = ScoutingRequestType.jsonParser.parseList(JsonUtil.optJSONArray(json, "scoutingRequestTypes"));
        JSONObject attachments = JsonUtil.optJSONObject(json, "attachments");
        // attachmentInfo stays null when the JSON has no "attachments" object.
        attachmentInfo = attachments == null ? null : new AttachmentInfo(attachments);
        // Match details are read only from a nested "match" object; without one, matchId and the
        // team ids stay null and isMatch returns false.
        if (EVENT_TYPE_MATCH.equals(entityType)) {
            JSONObject matchObject = JsonUtil.optJSONObject(json, "match");
            if (matchObject != null) {
                players = ScoutingRequestPlayer.jsonParser.parseList(JsonUtil.optJSONArray(matchObject, "players"));
                matchId = JsonUtil.optString(matchObject, "matchId");
                competitionId = JsonUtil.optString(matchObject, "competitionId");
                competitionName = JsonUtil.optString(matchObject, "competitionName");
                location = JsonUtil.optString(matchObject, "location");
                stadium = JsonUtil.optString(matchObject, "stadium");
                result = JsonUtil.optString(matchObject, "result");
                hasMatchReports = JsonUtil.optBoolean(matchObject, "hasMatchReports");
                JSONObject homeTeamObject = JsonUtil.optJSONObject(matchObject, "homeTeam");
                if (homeTeamObject != null) {
                    // The team ids are read from the keys "homeTeamId" and "awayTeamId" inside
                    // their team objects, while the names and pictures use "name" and "pictureId".
                    homeTeamId = JsonUtil.optString(homeTeamObject, "homeTeamId");
                    homeTeamName = JsonUtil.optString(homeTeamObject, "name");
                    homeTeamPictureId = JsonUtil.optString(homeTeamObject, "pictureId");
                }
                JSONObject awayTeamObject = JsonUtil.optJSONObject(matchObject, "awayTeam");
                if (awayTeamObject != null) {
                    awayTeamId = JsonUtil.optString(awayTeamObject, "awayTeamId");
                    awayTeamName = JsonUtil.optString(awayTeamObject, "name");
                    awayTeamPictureId = JsonUtil.optString(awayTeamObject, "pictureId");
                }
                status = JsonUtil.optString(matchObject, "status");
            }
        } else if (EVENT_TYPE_FREE_EVENT.equals(entityType)) {
            // For a free event only the players are read, from the nested "minoLor" object.
            JSONObject eventObject = JsonUtil.optJSONObject(json, "minoLor");
            if (eventObject != null) {
                players = ScoutingRequestPlayer.jsonParser.parseList(JsonUtil.optJSONArray(eventObject, "players"));
            }
        }
    }

    /**
     * Returns true only when every non-blank word occurs in at least one searchable field; a null
     * list or a list with only null or empty words matches. The fields are lowercased with the
     * default locale but the words are not, so a word that contains uppercase letters never
     * matches.
     */
    public boolean containsAllWords(List<String> words, String currentUserName, String currentUserId) {
        if (words == null) {
            return true;
        }
        for (String word : words) {
            if (word != null && !word.isEmpty()) {
                boolean container = false;
                // Competition and team names are searched only when isMatch holds.
                if (isMatch()) {
                    container = (competitionName != null && competitionName.toLowerCase(Locale.getDefault()).contains(word))
                        || (homeTeamName != null && homeTeamName.toLowerCase(Locale.getDefault()).contains(word))
                        || (awayTeamName != null && awayTeamName.toLowerCase(Locale.getDefault()).contains(word));
                }
                if (!container) {
                    // getEventName includes the age suffix, so a search for the age also matches
                    // here, as does the separate age check.
                    String displayEventName = getEventName();
                    container = (displayEventName != null && displayEventName.toLowerCase(Locale.getDefault()).contains(word))
                        || (age != null && age.toLowerCase(Locale.getDefault()).contains(word));
                }
                if (!container && scouts != null) {
                    for (Scout scout : scouts) {
                        // A scout matches either by full name or, for the current user's own
                        // entry, by the name passed in for that user.
                        if (scout.getFullName().toLowerCase(Locale.getDefault()).contains(word)
                            || (scout.personId.equals(currentUserId) && currentUserName.toLowerCase(Locale.getDefault()).contains(word))) {
                            container = true;
                            break;
                        }
                    }
                }
                if (!container) {
                    return false;
                }
            }
        }
        return true;
    }

    // checks completed request if all data required for edit are equal (old data versus new data)
    public boolean editEquals(ScoutingRequest other) {
        if (other == null) {
            return false;
        }
        // Sets are used so that order and duplicates do not count as a change in teams, players or
        // request types.
        Set<String> oldTeams = new HashSet<String>(teams);
        Set<String> newTeams = new HashSet<String>(other.teams);
        // Only player ids marked isRequested are compared, which is the same set that externalize
        // sends.
        Set<String> oldRequestedPlayers = new HashSet<String>();
        Set<String> newRequestedPlayers = new HashSet<String>();

        if (players != null) {
            for (ScoutingRequestPlayer p : players) {
                if (p.isRequested) {
                    oldRequestedPlayers.add(p.personId);
                }
            }
        }
        if (other.players != null) {
            for (ScoutingRequestPlayer p : other.players) {
                if (p.isRequested) {
                    newRequestedPlayers.add(p.personId);
                }
            }
        }

        // Each scout's live and video flags are stored under the scout's personId, so a change to
        // either flag counts as a change; if two scouts share a personId, the later one replaces
        // the earlier one.
        Map<String, List<Object>> oldTypes = new HashMap<String, List<Object>>();
        Map<String, List<Object>> newTypes = new HashMap<String, List<Object>>();

        if (scouts != null) {
            for (Scout scout : scouts) {
                List<Object> types = new ArrayList<Object>();
                types.add(scout.isLiveScouting);
                types.add(scout.isVideoScouting);
                oldTypes.put(scout.personId, types);
            }
        }
        if (other.scouts != null) {
            for (Scout scout : other.scouts) {
                List<Object> types = new ArrayList<Object>();
                types.add(scout.isLiveScouting);
                types.add(scout.isVideoScouting);
                newTypes.put(scout.personId, types);
            }
        }

        Set<String> oldScoutingRequestTypes = new HashSet<String>();
        Set<String> newScoutingRequestTypes = new HashSet<String>();
        if (this.scoutingRequestTypes != null) {
            for (ScoutingRequestType type : this.scoutingRequestTypes) {
                oldScoutingRequestTypes.add(type.scoutingRequestTypeId);
            }
        }
        if (other.scoutingRequestTypes != null) {
            for (ScoutingRequestType type : other.scoutingRequestTypes) {
                newScoutingRequestTypes.add(type.scoutingRequestTypeId);
            }
        }

        // Only the fields that externalize writes are compared; names, times, status and the match
        // details are ignored.
        return Objects.equals(entityId, other.entityId)
            && Objects.equals(isVideoScouting, other.isVideoScouting)
            && Objects.equals(isLiveScouting, other.isLiveScouting)
            && Objects.equals(comments, other.comments)
            && Objects.equals(ticketStatus, other.ticketStatus)
            && oldTeams.equals(newTeams)
            && oldRequestedPlayers.equals(newRequestedPlayers)
            && oldTypes.equals(newTypes)
            && oldScoutingRequestTypes.equals(newScoutingRequestTypes);
    }

    @Override
    public boolean equals(Object o) {
        // Compares every data field, including list order, but not the create, update and
        // updateStatus flags; hashCode uses the same set of fields, so the two stay consistent.
        if (this == o) return true;
        if (!(o instanceof ScoutingRequest)) return false;
        ScoutingRequest that = (ScoutingRequest) o;
        return startTime == that.startTime
                && endTime == that.endTime
                && isLiveScouting == that.isLiveScouting
                && isVideoScouting == that.isVideoScouting
                && updateAllowed == that.updateAllowed
                && hasMatchReports == that.hasMatchReports
                && Objects.equals(entityId, that.entityId)
                && Objects.equals(entityType, that.entityType)
                && Objects.equals(eventType, that.eventType)
                && Objects.equals(eventName, that.eventName)
                && Objects.equals(age, that.age)
                && Objects.equals(teams, that.teams)
                && Objects.equals(scoutingReason, that.scoutingReason)
                && Objects.equals(ticketStatus, that.ticketStatus)
                && Objects.equals(comments, that.comments)
                && Objects.equals(myStatus, that.myStatus)
                && Objects.equals(scouts, that.scouts)
                && Objects.equals(players, that.players)
                && Objects.equals(scoutingRequestTypes, that.scoutingRequestTypes)
                && Objects.equals(matchId, that.matchId)
                && Objects.equals(competitionId, that.competitionId)
                && Objects.equals(competitionName, that.competitionName)
                && Objects.equals(location, that.location)
                && Objects.equals(stadium, that.stadium)
                && Objects.equals(result, that.result)
                && Objects.equals(homeTeamId, that.homeTeamId)
                && Objects.equals(homeTeamName, that.homeTeamName)
                && Objects.equals(homeTeamPictureId, that.homeTeamPictureId)
                && Objects.equals(awayTeamId, that.awayTeamId)
                && Objects.equals(awayTeamName, that.awayTeamName)
                && Objects.equals(awayTeamPictureId, that.awayTeamPictureId)
                && Objects.equals(status, that.status)
                && Objects.equals(attachmentInfo, that.attachmentInfo);
    }

    @Override
    public int hashCode() {
        return Objects.hash(entityId, entityType, eventType, eventName, startTime, endTime, age, isLiveScouting,
                isVideoScouting, teams, scoutingReason, ticketStatus, comments, myStatus, scouts, players,
                scoutingRequestTypes, updateAllowed, matchId, competitionId, competitionName, location, stadium, result,
                homeTeamId, homeTeamName, homeTeamPictureId, awayTeamId, awayTeamName, awayTeamPictureId, hasMatchReports,
                status, attachmentInfo);
    }

    /**
     * Writes the request in the server's format, which holds only the editable fields; any
     * exception is logged and turns the result into null, so callers must handle null.
     */
    public JSONObject externalize() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("entityId", entityId);
            obj.put("entityType", entityType);
            // not saving: eventType, eventName, startTime, endTime, age
            obj.put("isLiveScouting", isLiveScouting ? 1 : 0);
            obj.put("isVideoScouting", isVideoScouting ? 1 : 0);
            // not saving: myStatus, updateAllowed

            obj.put("comments", comments == null || comments.length() == 0 ? JSONObject.NULL : comments);

            JSONArray members = new JSONArray();
            if (scouts != null) {
                for (Scout scout : scouts) {
                    members.put(scout.externalize());
                }
            }
            obj.put("scouts", members);

            // Only ids of players with isRequested set are sent; other players are left out.
            JSONArray activePlayers = new JSONArray();
            if (players != null) {
                for (ScoutingRequestPlayer player : players) {
                    if (player.isRequested) {
                        activePlayers.put(player.personId);
                    }
                }
            }
            obj.put("players", activePlayers);

            JSONArray selectedTeams = new JSONArray();
            if (teams != null) {
                for (String teamId : teams) {
                    selectedTeams.put(teamId);
                }
            }
            obj.put("teams", selectedTeams);

            JSONArray scoutingRequestTypesJson = new JSONArray();
            if (scoutingRequestTypes != null) {
                for (ScoutingRequestType type : scoutingRequestTypes) {
                    scoutingRequestTypesJson.put(type.scoutingRequestTypeId);
                }
            }
            obj.put("scoutingRequestTypes", scoutingRequestTypesJson);

            // A null ticket status is sent as delivery not required, the same default that
            // initFromScoutAndPlayers sets.
            obj.put("ticketStatus", ticketStatus == null ? RequestStatusResources.deliveryNotRequired : ticketStatus);
        } catch (Exception ex) {
            LogUtil.logError(getClass(), "Error during JSON externalization", ex);
            return null;
        }

        return obj;
    }

    /**
     * A complete match uses the team names; otherwise a non-empty eventName is shown with its age
     * suffix, and a request with neither falls back to the localized default name for a free
     * scouting event.
     */
    public String getName() {
        if (isMatch()) {
            return getMatchName();
        }
        if (eventName != null && !eventName.isEmpty()) {
            return getEventName();
        }
        return DiagnosticsReporter.context.getString(R.string.free_scouting_event);
    }

    /**
     * A null key returns null without a lookup; otherwise the category map gives the text resource
     * for the key.
     */
    public static Integer getEventTypeTextId(String eventKey) {
        if (eventKey == null) {
            return null;
        }
        return RequestStatusResources.categoryRes.get(eventKey);
    }

    public String getEventName() {
        // An age that is null or "0" leaves the name unchanged; any other age is formatted into
        // the localized template together with the name.
        return age == null || "0".equals(age) ? eventName : String.format(DiagnosticsReporter.context.getString(R.string.event_name_with_age), eventName, age);
    }

    /**
     * A zero first time gives null; a nonzero second time gives a date range; otherwise
     * useTimeDelimiter true formats the date alone and false formats date and time.
     */
    public static String getFormattedDate(long time, long timeTwo, boolean useTimeDelimiter) {
        if (time != 0) {
            if (timeTwo != 0) {
                return DateTimeUtil.formatDateRange(time, timeTwo);
            } else {
                return useTimeDelimiter ? DateTimeUtil.formatDate(time) : DateTimeUtil.formatDateTime(time);
            }
        }
        return null;
    }

    public boolean isFreeEvent() {
        return EVENT_TYPE_FREE_EVENT.equals(entityType);
    }

    public boolean isMatch() {
        // Requires the match type and also the match and both team ids, so a match request parsed
        // without its "match" object is not treated as a match.
        return EVENT_TYPE_MATCH.equals(entityType) && matchId != null && homeTeamId != null && awayTeamId != null;
    }

    /**
     * Free events always show a range from startTime to endTime; any other type shows only the
     * start, and a zero startTime gives null.
     */
    public String getFormattedDisplayDate (boolean useTimeDelimiter) {
        if (startTime != 0) {
            if (isFreeEvent()) {
                return DateTimeUtil.formatDateRange(startTime, endTime);
            } else {
                return useTimeDelimiter ? DateTimeUtil.formatDate(startTime) : DateTimeUtil.formatDateTime(startTime);
            }
        }
        return null;
    }

    /**
     * Missing names are skipped but the separator stays: home X, away Y and result 2:1 give "X : Y
     * 2:1", and no names and no result give " : ".
     */
    public String getMatchName() {
        StringBuilder result = new StringBuilder();
        if (homeTeamName != null) {
            result.append(homeTeamName);
        }
        result.append(" : ");
        if (awayTeamName != null) {
            result.append(awayTeamName);
        }
        if (this.result != null) {
            result.append(" ");
            result.append(this.result);
        }
        return result.toString();
    }

    /**
     * Maps a numeric status id to its status key through the shared table.
     */
    public static String getStatusCode(int id) {
        return RequestStatusResources.statusIdToKey.get(id);
    }

    /**
     * A null myStatus returns null without a lookup.
     */
    public Integer getStatusTextId() {
        return myStatus == null ? null : RequestStatusResources.statusKeyToTextRes.get(myStatus);
    }

    /**
     * A null ticketStatus returns null without a lookup.
     */
    public Integer getTicketStatusTextId() {
        return ticketStatus == null ? null : RequestStatusResources.deliveryStatusRes.get(ticketStatus);
    }

    /**
     * Open, accepted and in-progress requests count as work still to do; declined, done or null do
     * not.
     */
    public boolean isToDo() {
        return "OPEN".equals(myStatus)
            || "ACCEPT".equals(myStatus)
            || "INPROGRESS".equals(myStatus);
    }

    public Bitmap getStatusIcon() {
        if (myStatus == null) {
            return null;
        }
        // The shared icon cache is filled once, on first use, with five status bitmaps; any other
        // status, or one not in the cache, returns null.
        if (RequestStatusResources.statusLabelCache == null) {
            RequestStatusResources.statusLabelCache = new HashMap<>();
            RequestStatusResources.statusLabelCache.put("OPEN", ViewUtils.getIconBitmap(ICON.STATUS_OPEN));
            RequestStatusResources.statusLabelCache.put("ACCEPT", ViewUtils.getIconBitmap(ICON.STATUS_ACCEPTED));
            RequestStatusResources.statusLabelCache.put("INPROGRESS", ViewUtils.getIconBitmap(ICON.STATUS_IN_PROCESS));
            RequestStatusResources.statusLabelCache.put("DECLINE", ViewUtils.getIconBitmap(ICON.STATUS_DECLINED));
            RequestStatusResources.statusLabelCache.put("DONE", ViewUtils.getIconBitmap(ICON.STATUS_DONE));
        }

        return (Bitmap) RequestStatusResources.statusLabelCache.get(myStatus);
    }

    /**
     * selectedAccount must be non-null. Returns false when there are no scouts, and while the
     * account's person is not yet known (the first request sync of a logon may run before /me).
     */
    public boolean isForMe(CachedAccount selectedAccount) {
        if (scouts != null) {
            for (Scout scout : scouts) {
                if (scout.personId.equals(selectedAccount.personId)) {
                    return true;
                }
            }
        }
        return false;
    }

    public Spannable getFormattedScoutsNames(String selectedAccountId, String scoutMeString, String separator, Context context) {
        // -1 means no format resource, which also selects the larger icon size.
        return getFormattedScoutsNames(selectedAccountId, scoutMeString, -1, separator, context);
    }

    public Spannable getFormattedScoutsNames(String selectedAccountId, String scoutMeString, int formatResource, String separator, Context context) {
        StringBuilder sb = new StringBuilder();
        List<Integer> liveMarkers = new ArrayList<>();
        List<Integer> videoMarkers = new ArrayList<>();

        // Each live or video flag appends " X", and the position of that X is recorded so it can
        // later be replaced by an icon.
        for (int i = 0; i < scouts.size(); i++) {
            Scout scout = scouts.get(i);
            if (scout.personId.equals(selectedAccountId)) {
                sb.append(scoutMeString);
            } else {
                sb.append(scout.getFullName());
            }
            // For a scout doing both, "A" becomes "A X X", with the live marker at index 2 and the
            // video marker at index 4.
            if (scout.isLiveScouting) {
                sb.append(" X");
                liveMarkers.add(sb.length()-1);
            }
            if (scout.isVideoScouting) {
                sb.append(" X");
                videoMarkers.add(sb.length()-1);
            }
            if (i < scouts.size() - 1) {
                sb.append(separator);
            }
        }
        String text = sb.toString();
        int originalLength = text.length();
        // Icons are 15dp when the text is wrapped in a format resource and 18dp otherwise.
        int iconDp = formatResource != -1 ? 15 : 18;
        if (formatResource != -1) {
            // The format resource must contain one string placeholder that receives the names.
            text = String.format(context.getString(formatResource), text);
        }
        // delta is the number of characters the format adds, and every marker is shifted by it;
        // with "by %s", delta is 3 and the markers move from 2 and 4 to 5 and 7, which places them
        // correctly when all added text comes before the placeholder.
        int delta = text.length()-originalLength;
        Spannable spannable = Spannable.Factory.getInstance().newSpannable(text);
        Drawable image = null;
        for (int i = 0; i < liveMarkers.size(); i++) {
            // One drawable is loaded, tinted and sized on first use and then shared by all live
            // spans.
            if (image == null) {
                image = BitmapUtil.getDrawable(context, R.drawable.item_live_trimmed);
                image.setTint(BitmapUtil.getColor(context, R.color.text_light));
                image.setBounds(0,0, BitmapUtil.dpToPx(iconDp), BitmapUtil.dpToPx(iconDp));
            }
            // Each span covers exactly one X character and draws the icon in its place, aligned to
            // the text baseline.
            spannable.setSpan(new ImageSpan(image, ImageSpan.ALIGN_BASELINE), liveMarkers.get(i)+delta, liveMarkers.get(i)+1+delta, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Reset so the video loop loads its own drawable and does not reuse the live icon.
        image = null;
        for (int i = 0; i < videoMarkers.size(); i++) {
            if (image == null) {
                image = BitmapUtil.getDrawable(context, R.drawable.item_video_trimmed);
                image.setTint(BitmapUtil.getColor(context, R.color.text_light));
                image.setBounds(0,0, BitmapUtil.dpToPx(iconDp), BitmapUtil.dpToPx(iconDp));
            }
            spannable.setSpan(new ImageSpan(image, ImageSpan.ALIGN_BASELINE), videoMarkers.get(i)+delta, videoMarkers.get(i)+1+delta, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    public boolean isRecent() {
        // 5259600000 ms is 1461 hours, about 60.9 days; a request counts as recent when it starts
        // within that window or at any time in the future.
        long validTime = System.currentTimeMillis() - 5259600000L; // 2 months
        return startTime >= validTime;
    }

    public boolean isValid () {
        // A request without type or id is invalid, a match is valid only if isMatch holds, every
        // free event is valid, and any other type is invalid.
        if (entityType == null || entityId == null) {
            return false;
        }
        if (EVENT_TYPE_MATCH.equals(entityType)) {
            return isMatch();
        } else if (EVENT_TYPE_FREE_EVENT.equals(entityType)) {
            return true;
        }
        return false;
    }

    @Override public int compareTo(ScoutingRequest other) {
        // Orders by start time, then end time, then eventName; if either eventName is null, the
        // tie stays at 0.
        int compareTo = Long.compare(startTime, other.startTime);
        if (compareTo == 0) {
            compareTo = Long.compare(endTime, other.endTime);
        }
        if (compareTo == 0) {
            if (eventName != null && other.eventName != null) {
                compareTo = eventName.compareTo(other.eventName);
            }
        }
        return compareTo;
    }

    @Override
    public String getPersistenceType() {
        // The persistence type and the object type are both the constant "Request".
        return ENTITY_TYPE;
    }

    @Override public String getObjectId() {
        // The persisted object id is the match or event id, not a separate request id.
        return entityId;
    }

    @Override public String getObjectType() {
        return ENTITY_TYPE;
    }
}
