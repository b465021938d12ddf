/*
 * A scout is a person with two flags, live scouting and video scouting, stored as a persistable
 * business object of type "Scout". It is built from an ID and name or from JSON, and externalize
 * writes it back as JSON. Equality, hashing and ordering build on the person fields of the
 * superclass.
 */
package com.sap.sports.scoutone.person;

import app.util.JsonUtil;

import com.sap.sports.mobile.android.persistence.BusinessObject;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class Scout extends Person implements BusinessObject, Comparable<Scout> {

    private static final long serialVersionUID = 4097L;
    public static final String ENTITY_TYPE = "Scout";
    public static ScoutParser jsonParser = new ScoutParser();
    public boolean isLiveScouting;
    public boolean isVideoScouting;

    public Scout(String id, String name) {
        super(id, name);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same class, so a Scout never equals an instance of a subclass, even
        // when all fields match.
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        Scout scout = (Scout) o;
        return isLiveScouting == scout.isLiveScouting
                && isVideoScouting == scout.isVideoScouting;
    }

    public JSONObject externalize() throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("scoutId", personId);
        // The flags are written as 1 or 0. The JSON constructor reads any value above 0 as true,
        // so true goes out as 1 and comes back as true.
        obj.put("isLiveScouting", this.isLiveScouting ? 1 : 0);
        obj.put("isVideoScouting", this.isVideoScouting ? 1 : 0);
        return obj;
    }

    @Override
    public String getPersistenceType() {
        return ENTITY_TYPE;
    }

    @Override
    public String getObjectId() {
        return personId;
    }

    @Override
    public String getObjectType() {
        return ENTITY_TYPE;
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), isLiveScouting, isVideoScouting);
    }

    public Scout(JSONObject obj, String keyName) throws JSONException {
        super(obj, keyName);
        this.isLiveScouting = JsonUtil.optInt(obj, "isLiveScouting") > 0;
        this.isVideoScouting = JsonUtil.optInt(obj, "isVideoScouting") > 0;
    }

    /**
     * Ordering uses only the name comparison; the two flags play no part, although equals does
     * compare them.
     */
    @Override public int compareTo(Scout other) {
        return compareByName(other);
    }
}
