/*
 * Serializes an account into a JSONObject under the same 27 keys that the Account JSON constructor
 * reads, so the result can be fed back to rebuild the account. On Android's org.json, put with a
 * null value removes the key, so null fields are simply absent from the output. codeVerifier and
 * the cache, listener and lock fields are not written.
 */
package app.account;

import app.account2.CachedAccount;

import org.json.JSONException;
import org.json.JSONObject;

/** Adapts an Account object to the JSONObject interface. */
public final class AccountJson extends JSONObject {
    public AccountJson(final CachedAccount acc) throws JSONException {
        super();

        put("accountId", acc.accountId);
        put("serverUrl", acc.serverUrl);
        put("serverUrlPrefix", acc.serverUrlPrefix);
        put("username", acc.username);
        put("password", acc.password);
        put("lastLogon", acc.lastLogon);
        put("state", acc.state);
        put("migrationRequested", acc.migrationRequested);
        put("dbVersion", acc.dbVersion);
        put("tenantName", acc.tenantName);
        put("tenantPictureId", acc.tenantPictureId);
        put("personId", acc.personId);
        put("personName", acc.personName);
        put("personPictureId", acc.personPictureId);
        put("sessionCsrfToken", acc.sessionCsrfToken);
        put("sessionCookies", acc.sessionCookies);
        put("sessionAuthHeader", acc.sessionAuthHeader);
        put("accessToken", acc.accessToken);
        put("refreshToken", acc.refreshToken);
        put("sessionTimeStamp", acc.sessionTimeStamp);
        put("sessionExpiresAt", acc.sessionExpiresAt);
        put("email", acc.email);
        put("clientId", acc.clientId);
        put("tenantId", acc.tenantId);
        put("subdomain", acc.subdomain);
        put("region", acc.region);
        put("authServerUrl", acc.authServerUrl);
    }

    /**
     * Creates an empty object with none of the account keys.
     */
    public AccountJson() {
    }
}
