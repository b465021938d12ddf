/*
 * Builds a SearchPlayer keyed by "personId", returning null for null JSON or when the player
 * reports itself invalid.
 */
package com.sap.sports.scoutone.person;

import app.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public final class SearchPlayerParser extends LogUtil {

	@Override
	public final Object parseObject(JSONObject json, Object... args) throws JSONException {
		if (json == null) {
			return null;
		}
		Person p = new SearchPlayer(json, "personId");
		if (!p.isValid()) {
			return null;
		}
		return (SearchPlayer) p;
	}

}
