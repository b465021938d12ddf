package com.sap.sports.scoutone.person;

import app.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A parser which creates a {@link LineupPlayer} from a JSON object. Returns null if the JSON
 * object is missing or the resulting player is not valid.
 */
public final class LineupPlayerParser extends LogUtil {
    @Override
    public final Object parseObject(JSONObject obj, Object[] context) throws JSONException {
        if (obj == null) return null;
        final Person lineupPlayer = new LineupPlayer(obj, "playerId");
        // An invalid player is returned as null, like a missing object; context is not used.
        if (!lineupPlayer.isValid()) return null;
        return lineupPlayer;
    }
}
