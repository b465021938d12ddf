/*
 * Turns one JSON object into a ShortlistPlayer read with the playerId key, returning null when the
 * object is null or the built player reports itself invalid.
 */
package com.sap.sports.scoutone.person;

import app.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public final class ShortlistPlayerParser extends LogUtil {

    @Override
    public final Object parseObject(JSONObject jo, Object[] arrayParams) throws JSONException {
        if (jo != null) {
            ShortlistPlayer shortlistPlayer = new ShortlistPlayer(jo, "playerId");
            if (shortlistPlayer.isValid()) {
                return shortlistPlayer;
            }
        }
        return null;
    }
}
