/*
 * Holds a flat view of a match, filled from JSON, with team ids, names, picture ids and goals as
 * plain fields instead of nested Team objects. Coordinates outside the valid ranges are dropped
 * while parsing. The status string is the key for looking up an icon and a text id in shared
 * status maps. Equality and hashing cover every field.
 */
package com.sap.sports.scoutone.match;

import app.sync.match.MatchItemParser;

import app.util.DateTimeUtil;
import app.util.JsonUtil;

import app.match.MatchStatusMaps;

import java.io.Serializable;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class MatchItem implements Serializable {

    private static final long serialVersionUID = 1184272L;

    public static MatchItemParser jsonParser = new MatchItemParser();

    /**
     * An item made with the no-argument constructor keeps this placeholder id until matchId is
     * set; the JSON constructor overwrites it with whatever JsonUtil.optString returns.
     */
    public String matchId = "temp";
    public String competitionId;
    public String location;
    public String stadium;
    public String result;
    public String status;
    public String homeTeamId;
    public String homeTeamName;
    public String homeTeamPictureId;
    /**
     * Goal counts are boxed Integers, so they can hold null as well as a number.
     */
    public Integer homeTeamGoals;
    public Integer awayTeamGoals;
    public String awayTeamId;
    public String awayTeamName;
    public String awayTeamPictureId;
    public long startDateTime;
    public Double latitude;
    public Double longitude;
    /**
     * Boxed, unlike the primitive flag in Match, so it can be null; equals compares it with
     * Objects.equals.
     */
    public Boolean createRequestAllowed;

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof MatchItem)) return false;
        MatchItem o = (MatchItem) other;
        // Checks the primitive start time first, then every other field; hashCode uses the same
        // set of fields, so equal items hash alike.
        return (startDateTime == o.startDateTime &&
                matchId.equals(o.matchId) &&
                Objects.equals(competitionId, o.competitionId) &&
                Objects.equals(location, o.location) &&
                Objects.equals(stadium, o.stadium) &&
                Objects.equals(result, o.result) &&
                Objects.equals(status, o.status) &&
                Objects.equals(homeTeamId, o.homeTeamId) &&
                Objects.equals(homeTeamName, o.homeTeamName) &&
                Objects.equals(homeTeamPictureId, o.homeTeamPictureId) &&
                Objects.equals(homeTeamGoals, o.homeTeamGoals) &&
                Objects.equals(awayTeamId, o.awayTeamId) &&
                Objects.equals(awayTeamName, o.awayTeamName) &&
                Objects.equals(awayTeamPictureId, o.awayTeamPictureId) &&
                Objects.equals(awayTeamGoals, o.awayTeamGoals) &&
                Objects.equals(latitude, o.latitude) &&
                Objects.equals(longitude, o.longitude) &&
                Objects.equals(createRequestAllowed, o.createRequestAllowed));
    }

    @Override
    public int hashCode() {
        return Objects.hash(matchId, competitionId, location, stadium, result, status, homeTeamId, homeTeamName, homeTeamPictureId, homeTeamGoals,
                            awayTeamId, awayTeamName, awayTeamPictureId, awayTeamGoals, latitude, longitude, startDateTime, createRequestAllowed);
    }

    public MatchItem() {
    }

    public MatchItem(JSONObject json) throws JSONException {
        matchId = JsonUtil.optString(json, "matchId");
        competitionId = JsonUtil.optString(json, "competitionId");
        location = JsonUtil.optString(json, "location");
        stadium = JsonUtil.optString(json, "stadium");
        result = JsonUtil.optString(json, "result");
        status = JsonUtil.optString(json, "status");
        homeTeamId = JsonUtil.optString(json, "homeTeamId");
        homeTeamName = JsonUtil.optString(json, "homeTeamName");
        homeTeamPictureId = JsonUtil.optString(json, "homeTeamPictureId");
        homeTeamGoals = JsonUtil.optInteger(json, "homeTeamGoals");
        awayTeamGoals = JsonUtil.optInteger(json, "awayTeamGoals");
        awayTeamId = JsonUtil.optString(json, "awayTeamId");
        awayTeamName = JsonUtil.optString(json, "awayTeamName");
        awayTeamPictureId = JsonUtil.optString(json, "awayTeamPictureId");
        startDateTime = DateTimeUtil.parseUtcDate(JsonUtil.optString(json, "startDateTime"));
        latitude = JsonUtil.optDouble(json, "latitude");
        // Math.abs makes the check symmetric: -91 and 91 both become null while -90 and 90 are
        // kept; longitude below uses the same rule with 180.
        latitude = latitude != null && Math.abs(latitude) > 90 ? null : latitude;
        longitude = JsonUtil.optDouble(json, "longitude");
        longitude = longitude != null && Math.abs(longitude) > 180 ? null : longitude;
        createRequestAllowed = JsonUtil.optBoolean(json, "createRequestAllowed");
    }

    /**
     * Looks the status up in the shared icon map through a raw Map cast; a status with no entry
     * gives null, so callers must handle a missing icon.
     */
    public Integer statusIcon() {
        return (Integer) ((Map) MatchStatusMaps.statusIcons).get(status);
    }

    /**
     * The same lookup against the text id map, again giving null when the status has no entry.
     */
    public Integer statusTextId() {
        return (Integer) ((Map) MatchStatusMaps.statusTextIds).get(status);
    }
}
