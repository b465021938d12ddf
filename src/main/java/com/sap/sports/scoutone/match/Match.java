/*
 * Describes one match as a persisted business object, filled from JSON with each team and
 * coordinate checked on the way in. The constructor keeps a team only when its JSON is present and
 * the built Team has an id, and it drops coordinates outside the valid latitude and longitude
 * ranges. The object id, type and persistence key all derive from matchId and the entity type
 * constant. getName and hasAnyLineup read the nested teams and lineups.
 */
package com.sap.sports.scoutone.match;

import app.sync.match.MatchParser;

import app.util.DateTimeUtil;
import app.util.JsonUtil;

import com.sap.sports.mobile.android.persistence.BusinessObject;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class Match implements BusinessObject {

    private static final long serialVersionUID = 4128L;

    /**
     * Used both as the object type and as the prefix of the persistence key.
     */
    public static final String ENTITY_TYPE = "Match";
    public static MatchParser jsonParser = new MatchParser();

    public String matchId;
    public String competitionName;
    public String competitionId;
    public String location;
    public String stadium;
    public String result;
    public Team homeTeam;
    public Team awayTeam;
    public Double latitude;
    public Double longitude;
    public long startDateTime;
    public boolean hasMatchReports;
    public String status;
    public boolean createRequestAllowed;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Match match = (Match) o;
        // Compares every field that hashCode mixes in, so equal matches always hash alike; the
        // class test uses getClass, so a subclass instance never equals a Match.
        return  hasMatchReports == match.hasMatchReports &&
                startDateTime == match.startDateTime &&
                matchId.equals(match.matchId) &&
                Objects.equals(competitionName, match.competitionName) &&
                Objects.equals(competitionId, match.competitionId) &&
                Objects.equals(location, match.location) &&
                Objects.equals(stadium, match.stadium) &&
                Objects.equals(result, match.result) &&
                Objects.equals(homeTeam, match.homeTeam) &&
                Objects.equals(awayTeam, match.awayTeam) &&
                Objects.equals(latitude, match.latitude) &&
                Objects.equals(longitude, match.longitude) &&
                Objects.equals(status, match.status) &&
                Boolean.valueOf(createRequestAllowed).equals(match.createRequestAllowed);
}

    @Override
    public int hashCode() {
        return Objects.hash(matchId, competitionName, competitionId, location, stadium, result, homeTeam, awayTeam, hasMatchReports, latitude,
                            longitude, startDateTime, status, createRequestAllowed);
    }

    public Match(JSONObject json) throws JSONException {
        matchId = JsonUtil.optString(json, "matchId");
        competitionName = JsonUtil.optString(json, "competitionName");
        competitionId = JsonUtil.optString(json, "competitionId");
        location = JsonUtil.optString(json, "location");
        stadium = JsonUtil.optString(json, "stadium");
        result = JsonUtil.optString(json, "result");
        JSONObject homeTeamJson = JsonUtil.optJSONObject(json, "homeTeam");
        homeTeam = homeTeamJson != null ? new Team(homeTeamJson) : null;
        // A Team built without a homeTeamId or awayTeamId fails isValid and is dropped, leaving
        // this side null.
        homeTeam = homeTeam != null && homeTeam.isValid() ? homeTeam : null;
        JSONObject awayTeamJson = JsonUtil.optJSONObject(json, "awayTeam");
        awayTeam = awayTeamJson != null ? new Team(awayTeamJson) : null;
        awayTeam = awayTeam != null && awayTeam.isValid() ? awayTeam : null;
        latitude = JsonUtil.optDouble(json, "latitude");
        // The range is inclusive: 90 and -90 are kept, while 90.5 becomes null; longitude below
        // uses the same rule with 180.
        latitude = latitude != null && (latitude < -90 || latitude > 90) ? null : latitude;
        longitude = JsonUtil.optDouble(json, "longitude");
        longitude = longitude != null && (longitude < -180 || longitude > 180) ? null : longitude;
        startDateTime = DateTimeUtil.parseUtcDate(JsonUtil.optString(json, "startDateTime"));
        hasMatchReports = JsonUtil.optBoolean(json, "hasMatchReports");
        status = JsonUtil.optString(json, "status");
        createRequestAllowed = JsonUtil.optBoolean(json, "createRequestAllowed");
    }

    @Override
    public String getObjectId() {
        return matchId;
    }

    @Override
    public String getObjectType() {
        return ENTITY_TYPE;
    }

    @Override
    public String getPersistenceType() {
        // For matchId "m42" the key is "Match-m42".
        return ENTITY_TYPE + "-" + matchId;
    }

    public String getName() {
        // Missing team names show as "---" and a missing result as "- : -", so a match with
        // neither gives "--- : ---  - : -", with two spaces before the result.
        return (homeTeam != null && homeTeam.name != null ? homeTeam.name : "---") + " : " + (awayTeam != null && awayTeam.name != null ? awayTeam.name : "---") + "  " + (result != null ? result : "- : -");
    }

    public boolean hasAnyLineup() {
        // True when either side has a lineup with a non-null player set; Lineup leaves that set
        // null when no player parsed, so this means at least one player is known for some side.
        return (homeTeam != null && homeTeam.lineup != null && homeTeam.lineup.lineupPlayers != null) ||
                (awayTeam != null && awayTeam.lineup != null && awayTeam.lineup.lineupPlayers != null);
    }
}
