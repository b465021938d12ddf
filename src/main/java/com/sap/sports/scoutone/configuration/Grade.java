/*
 * Holds one grade of a rating system, read from the rank, iconId, character and text keys of a
 * JSON object. Two grades are equal only when all four fields match. A static table maps iconId
 * strings to integer icon resource ids, and getRatingIconId looks the grade's iconId up in it.
 */
package com.sap.sports.scoutone.configuration;

import app.util.JsonUtil;

import app.util.comparator.GradeParser;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class Grade implements Serializable {
    private static final long serialVersionUID = 4384L;
    // maps the possible iconIds to drawable resource ids
    public static final HashMap<String, Integer> iconResourceIds;
    static {
        // The table is filled once, when the class is loaded. Keys must match iconId exactly,
        // including case, and the integers are returned unchanged by getRatingIconId.
        iconResourceIds = new HashMap<String, Integer>();
        iconResourceIds.put("STARS_NO_RATING",          2131230765);
        iconResourceIds.put("STARS_ONE",                2131230766);
        iconResourceIds.put("STARS_TWO",                2131230767);
        iconResourceIds.put("STARS_THREE",              2131230768);
        iconResourceIds.put("STARS_FOUR",               2131230769);
        iconResourceIds.put("STARS_FIVE",               2131230770);
        iconResourceIds.put("TRAFFIC_LIGHT_NO_RATING",  2131231126);
        iconResourceIds.put("TRAFFIC_LIGHT_RED",        2131231125);
        iconResourceIds.put("TRAFFIC_LIGHT_YELLOW",     2131231127);
        iconResourceIds.put("TRAFFIC_LIGHT_GREEN",      2131231124);
    }
    public static GradeParser jsonParser = new GradeParser();
    // -- persistent fields --
    public Integer rank;
    public String iconId;
    public String character;
    public String text;
    // -- methods --
    public Grade(JSONObject jo) throws JSONException {
        // RatingSystem stores each grade under this rank, and it leaves out any grade whose rank
        // is null.
        rank = JsonUtil.optInteger(jo, "rank");
        iconId = JsonUtil.optString(jo, "iconId");
        character = JsonUtil.optString(jo, "character");
        text = JsonUtil.optString(jo, "text");
    }
    @Override
    public boolean equals(Object o) {
        if (o instanceof Grade == false) {
            return false;
        }
        Grade g = (Grade) o; 
        // Each field is compared null-safely, so two grades with the same rank but a different
        // text or icon are not equal.
        return Objects.equals(rank, g.rank) && Objects.equals(iconId, g.iconId) && Objects.equals(character, g.character) && Objects.equals(text, g.text);
    }
    @Override
    public int hashCode() {
        // Uses the same four fields as equals. Starting from the text hash, each step rotates the
        // running value left by 11 bits and adds the next field's hash, with null counting as 0
        // and rank added last as its int value; with only rank 3 set, the hash is 3.
        return Integer.rotateLeft(
                Integer.rotateLeft(
                        Integer.rotateLeft(
                                (text != null? text.hashCode(): 0), 11) +
                                (character != null? character.hashCode(): 0), 11) +
                                (iconId != null? iconId.hashCode(): 0), 11) +
                                (rank != null? rank: 0);
    }
    /**
     * Returns null when iconId is null or is not one of the table's keys.
     */
    public Integer getRatingIconId() {
        return iconResourceIds.get(iconId);
    }
}
