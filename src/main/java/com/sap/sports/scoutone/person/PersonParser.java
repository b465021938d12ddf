/*
 * Turns a JSON object into a Person keyed by "personId", returning null for null input or when the
 * Person reports itself invalid.
 */
package com.sap.sports.scoutone.person;

import app.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public final class PersonParser extends LogUtil {

	@Override
	public final Object parseObject(JSONObject json, Object... args) throws JSONException {
		if (json == null) {
			return null;
		}
		Person person = new Person(json, "personId");
		
		if(!person.isValid()){
			return null;
		}
		
		return person;
	}

}
