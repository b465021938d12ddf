package com.sap.sports.scoutone.sportstype;

import sportstypeparser.PositionParser;

import app.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Representation of position groups (the lines a player can play in).
 */
public class Position extends Code<Position> {
    private static final long serialVersionUID = 4882L;

    public static PositionParser jsonParser = new PositionParser();

    /**
     * Adds no fields. The id comes from the default "value" key, and ordering is by sort.
     */
    public Position(JSONObject jsonPosition) throws JSONException {
        super(jsonPosition);
        // The role ids (such as "Player" or "Staff") this position group applies to, read like
        // ExactPosition's "posGrp" list.
        JSONArray jsonRoles = JsonUtil.optJSONArray(jsonPosition, "role");
        roleValueIds = new ArrayList<>();
        if (jsonRoles != null) {
            for (int r = 0; r < jsonRoles.length(); r++) {
                roleValueIds.add(jsonRoles.getString(r));
            }
        }
    }

    public List<String> roleValueIds;

    @Override
    public String toString() {
        // Falls back to the id when no text was supplied.
        return this.valueText == null ? this.valueId : this.valueText;
    }
}
