/*
 * Holds one consent message read from a JSON object: the constructor copies its fields, isValid
 * tells whether the two identifying keys arrived, and equals and hashCode compare by value. Every
 * instance reports the same constant as its object id, object type and persistence type.
 */
package com.sap.sports.scoutone.consent;

import app.consent.ConsentMessageParser;
import app.util.DateTimeUtil;
import app.util.JsonUtil;

import com.sap.sports.mobile.android.persistence.BusinessObject;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class ConsentMessage implements BusinessObject {
	private static final long serialVersionUID = -1;
	public static final String ENTITY_TYPE = "Consent";

	public static ConsentMessageParser jsonParser = new ConsentMessageParser();

	public String appKey;

	public String messageId;

	public String title;

	public String text;

	public boolean consentRequired;

	public long validFrom;

	/**
	 * The JSON names differ from the fields: appKey comes from "appkey" and text from
	 * "textContent", while validFrom is the parsed UTC date string stored as a long.
	 */
	public ConsentMessage(JSONObject json) throws JSONException {
		messageId = JsonUtil.optString(json, "messageId");
		appKey = JsonUtil.optString(json, "appkey");
		title = JsonUtil.optString(json, "title");
		text = JsonUtil.optString(json, "textContent");
		validFrom = DateTimeUtil.parseUtcDate(JsonUtil.optString(json, "validFrom"));
		consentRequired = JsonUtil.optBoolean(json, "consentRequired");
	}

	@Override
	public boolean equals(Object object) {
		if (object instanceof ConsentMessage == false) {
			return false;
		}
		ConsentMessage consentMessage = (ConsentMessage) object;
		return Objects.equals(messageId, consentMessage.messageId) && Objects.equals(appKey, consentMessage.appKey) && Objects.equals(title, consentMessage.title) && Objects.equals(text, consentMessage.text)
				&& validFrom == consentMessage.validFrom && consentRequired == consentMessage.consentRequired;
	}

	/**
	 * The id is the fixed entity name rather than messageId, so every instance reports the same
	 * id.
	 */
	@Override
	public String getObjectId() {
		return ENTITY_TYPE;
	}

	@Override
	public String getObjectType() {
		return ENTITY_TYPE;
	}

	@Override
	public String getPersistenceType() {
		return ENTITY_TYPE;
	}

	@Override
	public int hashCode() {
		// Uses only fields that equals also compares, so equal messages get equal hashes; with
		// validFrom 0 and consentRequired true the steps give 0, then 1, then 2048 before the hash
		// of messageId is added.
		int result = (int) (validFrom ^ (validFrom >>> 32));
		result = Integer.rotateLeft(result, 11);
		result += consentRequired ? 1 : 0;
		result = Integer.rotateLeft(result, 11);
		result += messageId != null ? messageId.hashCode() : 0;
		return result;
	}

	public boolean isValid() {
		return appKey != null && messageId != null;
	}
}
