/*
 * Models the lookup data for one sports type: sorted lists of exact positions, positions and
 * preferences, plus a map of age groups keyed by id, all parsed from one JSON object. Two static
 * compare methods order age group ids by their sort value and gender strings by a fixed rank. The
 * persistence id is the constant entity type, so every instance is stored under the same id.
 */
package com.sap.sports.scoutone.sportstype;

import app.util.JsonUtil;

import sportstypeparser.SportsTypeParser;

import com.sap.sports.mobile.android.persistence.BusinessObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Representation of a sports type.
 */
public class SportsType implements BusinessObject {
    private static final long serialVersionUID = 4864L;

    public static final String ENTITY_TYPE = "SportsType";

    public static SportsTypeParser jsonParser = new SportsTypeParser();

    public static String GENDER_MALE = "male";
    public static String GENDER_FEMALE = "female";
    public static String GENDER_MIXED = "mixed";

    public static String MAIN_SPORT = "Soccer";

    /**
     * Looks both ids up in the sports type's age groups. Known ids come before unknown ones, two
     * known ids compare by their sort value, and two unknown ids are equal. Example: ids with sort
     * 5 and 2 give Integer.compare(5, 2) = 1, so the first sorts after the second.
     */
    public static int ageCompare(SportsType sportsType, String age, String age2) {
        Code ageCode = sportsType.ageGroups.get(age);
        Code ageCode2 = sportsType.ageGroups.get(age2);
        if (ageCode != null) {
            if (ageCode2 == null) {
                return -1; // this puts unknown age groups on the bottom.
            }
            return ageCode.compareTo(ageCode2);

        } else if (ageCode2 != null) {
            return 1;

        } else {
            return 0;
        }
    }

    /**
     * Ranks male first, then female, then any other value such as mixed, with null last; equal
     * strings return 0. Example: ("female", "mixed") passes both male checks, differs, and returns
     * -1 because the first is female.
     */
    public static int genderCompare(String gender, String gender2) {
        if (gender != null && gender2 != null) {
            if ((gender.equals(GENDER_MALE) && !gender2.equals(GENDER_MALE))) {
                return -1;
            }
            if (!gender.equals(GENDER_MALE) && gender2.equals(GENDER_MALE)) {
                return 1;
            }
            if (!gender.equals(gender2)) {
                return gender.equals(GENDER_FEMALE) ? -1 : 1;
            }
        } else {
            if (gender == null && gender2 != null) {
                return 1;
            } else if (gender != null) {
                return -1;
            }
        }
        return 0;
    }

    public SportsType(JSONObject jsonSportsType) throws JSONException {
        sportsType = JsonUtil.optString(jsonSportsType, "sportsType");
        exactPositions = ExactPosition.jsonParser.parseList(JsonUtil.optJSONArray(jsonSportsType, "Pos"));
        positions = Position.jsonParser.parseList(JsonUtil.optJSONArray(jsonSportsType, "PosGrp"));
        preferences = PreferenceCode.jsonParser.parseList(JsonUtil.optJSONArray(jsonSportsType, "Preference"));
        JSONArray ageGroupsArray = JsonUtil.optJSONArray(jsonSportsType, "Age");
        ageGroups = new HashMap<>();
        if (ageGroupsArray != null) {
            for (int a = 0; a < ageGroupsArray.length(); a++) {
                // Each age entry takes its id from the "value" key, and a later entry with the
                // same id replaces the earlier one in the map.
                Code age = new Code(ageGroupsArray.getJSONObject(a));
                ageGroups.put(age.valueId, age);
            }
        }
        // Each non-null list is sorted by Code.compareTo into ascending sort order;
        // Collections.sort is stable, so entries with equal sort values keep their parsed order.
        if (exactPositions != null) {
            Collections.sort(exactPositions);
        }
        if (positions != null) {
            Collections.sort(positions);
        }
        if (preferences != null) {
            Collections.sort(preferences);
        }

    }

    @Override
    public String getPersistenceType() {
        return ENTITY_TYPE;
    }

    @Override
    public String getObjectId() {
        // Returns the entity type rather than a per-instance value, so every SportsType shares one
        // object id.
        return ENTITY_TYPE;
    }

    @Override
    public String getObjectType() {
        return ENTITY_TYPE;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof SportsType) {
            SportsType type = (SportsType) obj;
            return
                    Objects.equals(sportsType, type.sportsType) && Objects.equals(exactPositions, type.exactPositions) &&
                            Objects.equals(positions, type.positions) && Objects.equals(preferences, type.preferences) &&
                            Objects.equals(ageGroups, type.ageGroups);
        }
        return false;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash = Integer.rotateLeft(hash + ((preferences != null) ? preferences.hashCode() : 0), 11);
        hash = Integer.rotateLeft(hash + ((ageGroups != null) ? ageGroups.hashCode() : 0), 11);
        hash = Integer.rotateLeft(hash + ((positions != null) ? positions.hashCode() : 0), 11);
        hash = Integer.rotateLeft(hash + ((exactPositions != null) ? exactPositions.hashCode() : 0), 11);
        hash = hash + ((sportsType != null) ? sportsType.hashCode() : 0);
        return hash;
    }

    /*
     ******************************************************************************************************************
     * UI support
     ******************************************************************************************************************
     */

    public String sportsType;

    public List<ExactPosition> exactPositions;
    public List<Position> positions;
    public List<PreferenceCode> preferences;
    public Map<String, Code> ageGroups;

    public boolean isValid() {
        return this.sportsType != null;
    }

    public boolean supportsLineUp() {
        // Throws NullPointerException when sportsType is null, so callers check isValid first; it
        // is true only for an exact match with MAIN_SPORT.
        return this.sportsType.equals(MAIN_SPORT);
    }
}
