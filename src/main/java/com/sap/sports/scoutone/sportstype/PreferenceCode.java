/*
 * Typed lookup code for preferences, adding only a shared parser to Code's fields and ordering.
 */
package com.sap.sports.scoutone.sportstype;

import sportstypeparser.PreferenceCodeParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Representation of preference codes.
 */
public class PreferenceCode extends Code<PreferenceCode> {
    private static final long serialVersionUID = 4883L;

    public static PreferenceCodeParser jsonParser = new PreferenceCodeParser();

    public PreferenceCode(JSONObject jsonGroup) throws JSONException {
        // Uses the constructor that reads the id from "value".
        super(jsonGroup);
    }
}
