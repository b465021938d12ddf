/*
 * Turns a JSON object into a TeamAssignment; null input yields null instead of an object.
 */
package com.sap.sports.scoutone.person;

import app.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public final class TeamAssignmentParser extends LogUtil {

	@Override
	public final Object parseObject(JSONObject src, Object[] accu) throws JSONException {
		Object result;
		if (src == null) {
			result = null;
		} else {
			result = new TeamAssignment(src);
		}
		return result;
	}

}
