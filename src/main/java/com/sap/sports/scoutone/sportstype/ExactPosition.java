/*
 * Extends the generic lookup code with the list of position group ids found in the "posGrp" array
 * of the same JSON object. equals and hashCode add that list to the Code fields, and toString
 * gives the text shown for the position.
 */
package com.sap.sports.scoutone.sportstype;

import app.util.JsonUtil;

import sportstypeparser.ExactPositionParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Representation of exact positions.
 */
public class ExactPosition extends Code<ExactPosition> {
    private static final long serialVersionUID = 4881L;

    public static ExactPositionParser jsonParser = new ExactPositionParser();

    public ExactPosition(JSONObject jsonPosition) throws JSONException {
        super(jsonPosition);
        JSONArray jsonPositionLine = JsonUtil.optJSONArray(jsonPosition, "posGrp");
        // The list is created even when "posGrp" is missing, so positionValueIds starts non-null
        // and equals and hashCode can call methods on it directly.
        positionValueIds = new ArrayList<>();
        if (jsonPositionLine != null) {
            for (int p = 0; p < jsonPositionLine.length(); p++) {
                String positionId = jsonPositionLine.getString(p);
                if (positionId != null) {
                    positionValueIds.add(positionId);
                }
            }
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ExactPosition) {
            ExactPosition position = (ExactPosition) obj;
            return super.equals(obj) && positionValueIds.equals(position.positionValueIds);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The list hash is rotated 11 bits before the Code hash is added, the same rotate-and-add
        // pattern used in Code.hashCode.
        return Integer.rotateLeft(positionValueIds.hashCode(), 11) + super.hashCode();
    }

    /*
     ******************************************************************************************************************
     * UI support
     ******************************************************************************************************************
     */

    public List<String> positionValueIds;

    @Override
    public String toString() {
        // Falls back to valueId when no text was parsed.
        return this.valueText == null ? this.valueId : this.valueText;
    }
}
