/*
 * Builds a TeamPlayer using the "playerId" key, returning null for null input or when no id was
 * read.
 */
package com.sap.sports.scoutone.person;

import app.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public final class TeamPlayerParser extends LogUtil {

	@Override
	public final Object parseObject(JSONObject src, Object[] accu) throws JSONException {
		Object result;
		if (src == null) {
			result = null;
		} else {
			TeamPlayer p = new TeamPlayer(src, "playerId");
			result = !p.isValid() ? null : p;
		}
		return result;
	}

}
