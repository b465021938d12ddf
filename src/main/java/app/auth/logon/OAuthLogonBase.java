/*
 * Shared token handling for the OAuth logons. It posts a grant body to the token URL and reads the
 * tokens from the JSON reply. It then takes the user name, email and expiry from the ID token's
 * payload and writes the session into the account. Subclasses build the body and call
 * applyTokenResponse as their last step.
 */
package app.auth.logon;

import android.util.Base64;


import app.account.Account;
import app.account.BackendClient;
import app.account.TokenInfo;
import app.account2.AccountManager2;
import app.network.request.NetworkRequest2;
import app.util.JsonUtil;
import app.util.LogUtil;

import com.sap.sports.mobile.android.network.ex.AccountStuckException;
import com.sap.sports.mobile.android.network.ex.CredentialsInvalidException;
import com.sap.sports.mobile.android.network.ex.HttpException;
import com.sap.sports.mobile.android.network.ex.NoBackendSessionException;
import com.sap.sports.mobile.android.network.ex.ProcessingException;

import java.io.IOException;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base for OAuth based logon implementations
 */
public abstract class OAuthLogonBase extends Authenticator {

    /**
     * Requests tokens from the given URL and stores the resulting session in the account.
     */
    public final void applyTokenResponse(final Account account, final String tokenUrl, final String postData) throws AccountStuckException, CredentialsInvalidException, HttpException, NoBackendSessionException, ProcessingException, IOException, JSONException {
        final NetworkRequest2 sessionHandler = BackendClient.instance.sessionHandler;
        JSONObject jwtPayload = null;
        // A null response means no token came back and ends in CredentialsInvalidException.
        final String response = (String) sessionHandler.executeWithMigration(account, tokenUrl, null, postData);
        final TokenInfo token;
        if (response == null) {
            token = null;
        } else {
            final JSONObject json = new JSONObject(response);
            token = new TokenInfo();
            // The field names cross over: tokenType holds the access token, tokenValue the refresh
            // token and tokenScope the ID token.
            token.tokenType = JsonUtil.optString(json, "access_token");
            JsonUtil.optString(json, "token_type");
            JsonUtil.optString(json, "scope");
            token.tokenValue = JsonUtil.optString(json, "refresh_token");
            token.tokenScope = JsonUtil.optString(json, "id_token");
            final int expiresIn = JsonUtil.optInt(json, "expires_in");
            // expires_in is in seconds, so 3600 gives now plus 3,600,000 ms and 0 stays 0. The JWT
            // exp claim later replaces this value.
            token.expiresAt = expiresIn == 0 ? 0L : expiresIn * 1000L + System.currentTimeMillis();
        }
        if (token == null) {
            if (LogUtil.isDebugEnabled())  LogUtil.logDebug("Failed to obtain OAuth session", getClass());
            throw new CredentialsInvalidException(account, "OAuth token not found");
        }
        // The code verifier is cleared as soon as a reply is parsed, even if the user name checks
        // below then throw.
        account.codeVerifier = null;
        final Random random = JsonUtil.random;
        final String idToken = token.tokenScope;
        // Decode the payload part of the ID token (JWT)
        if (idToken != null) {
            // The payload is the text between the first and second dot. For "h.p.s", firstDot is
            // 1, payloadStart 2 and secondDot 3, which gives "p". Missing dots or a decoding or
            // JSON error leave jwtPayload null.
            final int firstDot = idToken.indexOf('.');
            if (firstDot >= 0) {
                final int payloadStart = firstDot + 1;
                final int secondDot = idToken.indexOf('.', payloadStart);
                if (secondDot >= 0) {
                    try {
                        final byte[] payload = Base64.decode(idToken.substring(payloadStart, secondDot), Base64.URL_SAFE);
                        jwtPayload = new JSONObject(new String(payload));
                    } catch (Exception e) {
                        LogUtil.logError(JsonUtil.class, "JWT parsing error", e);
                    }
                }
            }
        }
        final String userName = JsonUtil.optString(jwtPayload, "sub");
        if (userName == null) {
            throw new ProcessingException("User name not found in JWT token");
        }
        final String currentUserName = account.username;
        // With no stored username, the JWT subject is adopted. Otherwise the two must match
        // ignoring case, so "Alice" matches "alice".
        if (currentUserName == null) {
            account.username = userName;
        } else if (!currentUserName.equalsIgnoreCase(userName)) {
            throw new ProcessingException("User name from JWT token does not match account");
        }
        account.email = JsonUtil.optString(jwtPayload, "email");
        // exp is in seconds and is converted to milliseconds, so 1000 becomes 1,000,000. A missing
        // payload or exp gives 0.
        token.expiresAt = (jwtPayload != null && !jwtPayload.isNull("exp") ? jwtPayload.getLong("exp") : 0L) * 1000L;
        account.accessToken       = token.tokenType;
        account.refreshToken      = token.tokenValue;
        // The header carries the ID token, while the access token is only kept in accessToken.
        account.sessionAuthHeader = "Bearer " + idToken;
        account.sessionExpiresAt  = token.expiresAt;
        account.sessionTimeStamp  = System.currentTimeMillis();
        account.setOffline(false);
        account.state = 0;
        AccountManager2.current.notifyAccountUpdated(account);
    }
}
