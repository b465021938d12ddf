package com.sap.sports.scoutone.sportstype;

import sportstypeparser.PositionParser;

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
    }

    @Override
    public String toString() {
        // Falls back to the id when no text was supplied.
        return this.valueText == null ? this.valueId : this.valueText;
    }
}
