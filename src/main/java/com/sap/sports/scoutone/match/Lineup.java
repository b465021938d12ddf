/*
 * Holds a team's formation and its set of lineup players. It is built from JSON, with each player
 * parsed by the player parser, and written back to JSON by externalize. Equality and hashing cover
 * both fields, so two lineups with the same formation and the same players in any order are equal.
 */
package com.sap.sports.scoutone.match;

import app.sync.match.LineupParser;

import app.util.JsonUtil;
import app.util.LogUtil;

import com.sap.sports.scoutone.person.LineupPlayer;
import com.sap.sports.scoutone.person.LineupPlayerParser;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Lineup implements Serializable {

    private static final long serialVersionUID = 4145L;

    public static LineupParser jsonParser = new LineupParser();

    public String formation;
    public Set<LineupPlayer> lineupPlayers;

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Lineup)) return false;
        Lineup o = (Lineup) other;
        return Objects.equals(formation, o.formation) && Objects.equals(lineupPlayers, o.lineupPlayers);
    }

    @Override
    public int hashCode() {
        // Rotates the formation hash 11 bits left before adding the set hash; for formation "A"
        // (hash 65) with no players this gives 65 << 11 = 133120.
        int hash = formation != null ? formation.hashCode() : 0;
        hash = Integer.rotateLeft(hash, 11);
        hash += lineupPlayers != null ? lineupPlayers.hashCode() : 0;
        return hash;
    }

    public JSONObject externalize() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("formation", formation);
            JSONArray players = new JSONArray();
            if (lineupPlayers != null && !lineupPlayers.isEmpty()) {
                for (LineupPlayer p : lineupPlayers) {
                    players.put(p.externalize());
                }
            }
            // The lineup key is always written, as an empty array when there are no players.
            jsonObj.put("lineup", players);
        } catch (Exception e) {
            LogUtil.logError(getClass(), "Error during JSON externalization", e);
            return null;
        }
        return jsonObj;
    }

    public Lineup() {
    }

    public Lineup(JSONObject jsonObject) throws JSONException {
        formation = JsonUtil.optString(jsonObject, "formation");
        LineupPlayerParser playerParser = LineupPlayer.jsonParser;
        JSONArray positions = JsonUtil.optJSONArray(jsonObject, "lineupPositions");
        Object[] parseArgs = new Object[0];
        int count = positions == null ? 0 : positions.length();
        // An empty or missing list of positions leaves the players null
        Set<LineupPlayer> players = null;
        if (count != 0) {
            Set<LineupPlayer> parsed = new HashSet<>();
            for (int i = 0; i < count; i++) {
                Object player = playerParser.parseObject(positions.getJSONObject(i), parseArgs);
                if (player != null) {
                    parsed.add((LineupPlayer) player);
                }
            }
            // A list whose entries all parse to null also leaves the players null rather than an
            // empty set; Match.hasAnyLineup relies on a non-null set meaning at least one player.
            if (!parsed.isEmpty()) {
                players = parsed;
            }
        }
        lineupPlayers = players;
    }
}
