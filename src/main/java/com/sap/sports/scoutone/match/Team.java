/*
 * Represents one side of a match with its id, name, picture, scouted players and optional lineup,
 * built from JSON. Its id may arrive under either of two keys, and isValid reports whether one was
 * found. Match uses that check to drop incomplete teams.
 */
package com.sap.sports.scoutone.match;

import app.sync.match.TeamParser;

import app.util.JsonUtil;

import com.sap.sports.scoutone.person.ScoutingRequestPlayer;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class Team implements Serializable {

    private static final long serialVersionUID = 4144L;

    public static TeamParser jsonParser = new TeamParser();

    public String teamId;
    public String name;
    public String pictureId;
    public List<ScoutingRequestPlayer> players;
    public Lineup lineup;

    public boolean isValid() {
        return teamId != null;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Team)) return false;
        Team o = (Team) other;
        return  Objects.equals(teamId, o.teamId) &&
                Objects.equals(name, o.name) &&
                Objects.equals(pictureId, o.pictureId) &&
                Objects.equals(players, o.players) &&
                Objects.equals(lineup, o.lineup);
    }

    @Override
    public int hashCode() {
        // Folds the five field hashes in reverse declaration order and rotates 11 bits left
        // between additions, so each field lands in different bits; teamId is added last and is
        // not rotated.
        int hash = players != null ? players.hashCode() : 0;
        hash = Integer.rotateLeft(hash, 11);
        hash += lineup != null ? lineup.hashCode() : 0;
        hash = Integer.rotateLeft(hash, 11);
        hash += pictureId != null ? pictureId.hashCode() : 0;
        hash = Integer.rotateLeft(hash, 11);
        hash += name != null ? name.hashCode() : 0;
        hash = Integer.rotateLeft(hash, 11);
        hash += teamId != null ? teamId.hashCode() : 0;
        return hash;
    }

    public Team(JSONObject jsonObject) throws JSONException {
        // The id comes either as homeTeamId or as awayTeamId
        teamId = JsonUtil.optString(jsonObject, "homeTeamId");
        // homeTeamId wins when both keys are present.
        teamId = teamId == null ? JsonUtil.optString(jsonObject, "awayTeamId") : teamId;
        name = JsonUtil.optString(jsonObject, "name");
        pictureId = JsonUtil.optString(jsonObject, "pictureId");
        players = ScoutingRequestPlayer.jsonParser.parseArray(JsonUtil.optJSONArray(jsonObject, "players"));
        JSONObject lineupJson = JsonUtil.optJSONObject(jsonObject, "lineup");
        // A missing lineup object leaves lineup null; a present one is parsed by Lineup, whose
        // player set may still be null.
        lineup = lineupJson == null ? null : new Lineup(lineupJson);
    }
}
