/*
 * Builds a ScoutingRequestPlayer keyed by "playerId", returning null for null JSON or when the
 * constructed player reports itself invalid.
 */
package com.sap.sports.scoutone.person;

import app.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public final class ScoutingRequestPlayerParser extends LogUtil {

	@Override
	public final Object parseObject(JSONObject json, Object... args) throws JSONException {
		if (json == null) {
			return null;
		}
		Player p = new ScoutingRequestPlayer(json, "playerId");
		if (!p.isValid()) {
			return null;
		}
		return (ScoutingRequestPlayer)p;
	}

}
