package com.sap.sports.scoutone.person;

import app.account2.CachedAccount;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPerson extends Person {
	static public LoginPersonParser jsonParser = new LoginPersonParser();

	public String tenantId;
	public String tenantName;
	public String tenantPictureId;

	/* Constructor
	 *
	 * create a person based on a json object
	 */
	public LoginPerson(JSONObject json, String personIdKey) throws JSONException {
		super(json, personIdKey);
	}

	/**
	 * Check here whether this person matches the given account, especially test whether all names match
	 */
	public boolean equalsAccount(CachedAccount account) {
		return account != null
			&& Objects.equals(tenantName, account.tenantName)
			&& Objects.equals(tenantPictureId, account.tenantPictureId)
			&& Objects.equals(personId, account.personId)
			&& Objects.equals(getFullName(), account.personName)
			&& Objects.equals(pictureId, account.personPictureId)
			;
	}
}
