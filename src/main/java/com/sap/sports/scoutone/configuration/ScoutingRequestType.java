/*
 * Holds a scouting request type's id and text, built either from a JSON object or directly from
 * two strings, with equality and hashing over both fields.
 */
package com.sap.sports.scoutone.configuration;

import app.util.JsonUtil;

import app.util.comparator.ScoutingRequestTypeParser;

import java.io.Serializable;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class ScoutingRequestType implements Serializable {
    private static final long serialVersionUID = 4448L;
    public static ScoutingRequestTypeParser jsonParser = new ScoutingRequestTypeParser();
    public String scoutingRequestTypeId;
    public String text;
    // -- methods --
    public ScoutingRequestType(JSONObject jo) throws JSONException {
        // Reads only the scoutingRequestTypeId and text keys and passes them to the two-string
        // constructor, so both ways of building set the fields the same way.
        this(JsonUtil.optString(jo, "scoutingRequestTypeId"), JsonUtil.optString(jo, "text"));
    }
    public ScoutingRequestType(String typeId, String text) {
        scoutingRequestTypeId = typeId;
        this.text = text;
    }
    @Override
    public boolean equals(Object o) {
        if (o instanceof ScoutingRequestType == false) {
            return false;
        }
        ScoutingRequestType osrt = (ScoutingRequestType) o;
        return Objects.equals(scoutingRequestTypeId, osrt.scoutingRequestTypeId) && Objects.equals(text, osrt.text);
    }
    @Override
    public int hashCode() {
        // Matches equals: the text hash rotated left by 11 bits, plus the id hash, with null
        // counting as 0.
        return Integer.rotateLeft((text != null? text.hashCode(): 0), 11) + (scoutingRequestTypeId != null? scoutingRequestTypeId.hashCode(): 0);
    }
}
