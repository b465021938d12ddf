package com.sap.sports.scoutone.person;

import app.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JSON parser which creates a {@link DetailedPlayer}. Returns null if the JSON object is
 * missing or the resulting player is not valid.
 */
public final class DetailedPlayerParser extends LogUtil {
    public static DetailedPlayer parseDetailedPlayer(JSONObject obj) throws JSONException {
        if (obj == null) return null;
        DetailedPlayer detailedPlayer = new DetailedPlayer(obj, "playerId");
        // An invalid player is returned as null, the same result as a missing JSON object.
        if (!detailedPlayer.isValid()) return null;
        return detailedPlayer;
    }

    @Override
    public final Object parseObject(JSONObject obj, Object[] context) throws JSONException {
        // The context argument is not used.
        return parseDetailedPlayer(obj);
    }
}
