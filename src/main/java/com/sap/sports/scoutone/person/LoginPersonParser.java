/*
 * Builds a LoginPerson from a response that nests the person under "loginPerson" and its tenant
 * under "tenant", copying the tenant id, name and picture id onto the person.
 */
package com.sap.sports.scoutone.person;

import app.util.JsonUtil;
import app.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/** Parses a LoginPerson together with its tenant. Returns null for a null object. */
public final class LoginPersonParser extends LogUtil {

	public static LoginPerson parseLoginPerson(JSONObject jsonTenantPerson) throws JSONException {
		if (jsonTenantPerson == null) {
			return null;
		}
		JSONObject jsonPerson = JsonUtil.optJSONObject(jsonTenantPerson, "loginPerson");
		JSONObject jsonTenant = JsonUtil.optJSONObject(jsonTenantPerson, "tenant");
		// The person's id is read from the "personId" key of the nested object.
		LoginPerson scout = new LoginPerson(jsonPerson, "personId");
		scout.tenantId = JsonUtil.optString(jsonTenant, "tenantId");
		scout.tenantName = JsonUtil.optString(jsonTenant, "name");
		scout.tenantPictureId = JsonUtil.optString(jsonTenant, "pictureId");
		return scout;
	}

	@Override
	public final Object parseObject(JSONObject json, Object... args) throws JSONException {
		// Extra args are ignored.
		return parseLoginPerson(json);
	}

}
