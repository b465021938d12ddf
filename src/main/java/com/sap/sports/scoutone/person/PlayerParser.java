/*
 * Turns a JSON object into a Player keyed by "playerId", returning null for null input or an
 * invalid player.
 */
package com.sap.sports.scoutone.person;

import app.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public final class PlayerParser extends LogUtil {

	@Override
	public final Object parseObject(JSONObject json, Object... args) throws JSONException {
		if (json == null) {
			return null;
		}
		Player p = new Player(json, "playerId");
		if (!p.isValid()) {
			return null;
		}
		return p;
	}

}
