/*
 * Holds one group of shortlist players, built either through the superclass constructor or from a
 * JSON object, and writes itself back to JSON. The JSON constructor fills groupId, groupName and
 * players, and externalize emits those same keys. equals and hashCode both use exactly those three
 * fields, so they stay consistent with each other.
 */
package com.sap.sports.scoutone.shortlist;

import app.util.JsonUtil;
import app.util.LogUtil;

import shortlistparser.GroupParser;

import com.sap.sports.scoutone.person.PlayerSection;
import com.sap.sports.scoutone.person.ShortlistPlayer;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Representation of a shortlist group.
 */
public class Group extends PlayerSection<ShortlistPlayer> implements Serializable {
    private static final long serialVersionUID = 4624L;

    /**
     * Shared parser instance; Shortlist uses it to turn its "groups" array into a list of Group
     * objects.
     */
    public static GroupParser jsonParser = new GroupParser();

    /**
     * Creates a group object.
     */
    public Group(String eventId, String eventName, List<ShortlistPlayer> players) {
        super(eventId, eventName, players);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Group) {
            Group group = (Group) obj;
            return Objects.equals(groupId, group.groupId) &&
                    Objects.equals(groupName, group.groupName) &&
                    Objects.equals(players, group.players);
        }
        return false;
    }

    /**
     * Builds the JSON for this group, and withGroupName decides whether groupName is written. Any
     * exception is logged and null is returned instead of a partial object, so callers must handle
     * null.
     */
    public JSONObject externalize(boolean withGroupName) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("groupId", groupId);
            if (withGroupName) {
                obj.put("groupName", groupName);
            }
            JSONArray playerArray = new JSONArray();
            // A null player list still yields an empty "players" array, so that key is always
            // present.
            if (this.players != null) {
                for (ShortlistPlayer shortListPlayer : this.players) {
                    playerArray.put(shortListPlayer.externalize());
                }
            }
            obj.put("players", playerArray);
            return obj;
        }
        catch (Exception e) {
            LogUtil.logError(getClass(), "Error during JSON externalization", e);
        }
        return null;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Each field's hash is added and the sum is rotated 11 bits, so field order matters.
        // Example: players null and groupName "A" (hash 65) give 0 and then rotateLeft(65, 11) =
        // 133120, before groupId's hash is added.
        hash = Integer.rotateLeft(hash + ((players != null) ? players.hashCode() : 0), 11);
        hash = Integer.rotateLeft(hash + ((groupName != null) ? groupName.hashCode() : 0), 11);
        hash = hash + ((groupId != null) ? groupId.hashCode() : 0);
        return hash;
    }

    /*
     ******************************************************************************************************************
     * Parsing
     ******************************************************************************************************************
     */

    public Group(JSONObject jsonGroup) throws JSONException {
        // Reads the same keys that externalize writes, assigning the fields directly instead of
        // going through the superclass constructor.
        groupId = JsonUtil.optString(jsonGroup, "groupId");
        groupName = JsonUtil.optString(jsonGroup, "groupName");
        players = ShortlistPlayer.jsonParser.parseList(JsonUtil.optJSONArray(jsonGroup, "players"));
    }
}
