/*
 * A player found by a search, stored as a persistable business object of type "SearchPlayer" and
 * ordered by updatedAt. A player parsed from JSON gets the current time as updatedAt, so it sorts
 * after players parsed earlier. The shared IndexedPlayerFactory is created on the first request
 * and kept in a static field.
 */
package com.sap.sports.scoutone.person;

import factory.IndexedPlayerFactory;

import com.sap.sports.mobile.android.persistence.BusinessObject;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchPlayer extends Player<SearchPlayer> implements BusinessObject {

    private static final long serialVersionUID = 4099L;
    public static final String ENTITY_TYPE = "SearchPlayer";
    public static IndexedPlayerFactory playerFactory;
    public static SearchPlayerParser jsonParser = new SearchPlayerParser();
    public long updatedAt; // this is used for the sort order

    public SearchPlayer(Player player) {
        super(player);
    }

    public SearchPlayer(JSONObject obj, String idPrimaryKeyName) throws JSONException {
        super(obj, idPrimaryKeyName);
        // The timestamp comes from the parse time, not from the JSON. Two players parsed from the
        // same object in different milliseconds are therefore not equal.
        this.updatedAt = System.currentTimeMillis();
    }

    public static PlayerConverter getPlayerFactory() {
        if (playerFactory == null) {
            playerFactory = new IndexedPlayerFactory(16);
        }
        return playerFactory;
    }

    @Override
    public boolean equals(Object o1) {
        if (!(o1 instanceof SearchPlayer)) return false;
        SearchPlayer o = (SearchPlayer) o1;
        return super.equals(o) && updatedAt == o.updatedAt;
    }

    @Override
    public String getPersistenceType() {
        return "SearchPlayer";
    }

    @Override
    public String getObjectId() {
        return this.personId;
    }

    @Override
    public String getObjectType() {
        return ENTITY_TYPE;
    }

    @Override
    public int hashCode() {
        int result = 0;
        // Folds the 64-bit timestamp into 32 bits by XOR of its two halves, as Long.hashCode does.
        result = Integer.rotateLeft(result + (int) (updatedAt ^ (updatedAt >>> 32)), 11);
        return result + super.hashCode();
    }

    @Override public int compareTo(SearchPlayer other) {
        int cmp = Long.compare(this.updatedAt, other.updatedAt);
        // Players with equal timestamps fall back to the superclass order.
        if(cmp == 0) {
            return super.compareTo(other);
        }
        return cmp;
    }
}
