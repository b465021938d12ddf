/*
 * Builds a Scout keyed by "scoutId" from any non-null JSON object, with no validity check.
 */
package com.sap.sports.scoutone.person;

import app.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public final class ScoutParser extends LogUtil {

	@Override
	public final Object parseObject(JSONObject json, Object... args) throws JSONException {
		if (json == null) {
			return null;
		}
		return new Scout(json, "scoutId");
	}

}
