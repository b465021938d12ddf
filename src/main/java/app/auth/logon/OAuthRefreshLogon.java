/*
 * Renews an account's OAuth session with its refresh token. It clears the session fields, resolves
 * the token URL and posts a refresh_token grant. applyTokenResponse then stores the new session
 * and overwrites refreshToken with the reply's refresh_token value.
 */
package app.auth.logon;

import app.account.Account;
import app.account.BackendClient;
import app.account.SportsOneUrlResolver;
import app.account2.AccountManager2;
import app.util.LogUtil;

import com.sap.sports.mobile.android.network.ex.AccountStuckException;
import com.sap.sports.mobile.android.network.ex.CredentialsInvalidException;
import com.sap.sports.mobile.android.network.ex.HttpException;
import com.sap.sports.mobile.android.network.ex.NoBackendSessionException;
import com.sap.sports.mobile.android.network.ex.ProcessingException;

import java.io.IOException;

import org.json.JSONException;

/**
 * Obtains authentication information from OAuth server using the refresh token grant type.
 */
public final class OAuthRefreshLogon extends OAuthLogonBase {

    @Override
    public void m(final Account account, final Object... param) throws AccountStuckException, CredentialsInvalidException, HttpException, NoBackendSessionException, ProcessingException, IOException, JSONException {
        LogUtil.logInfo("OAuth token refresh for account " + account.accountId, OAuthRefreshLogon.class);
        // Without a refresh token there is nothing to send, so it throws before the account is
        // changed.
        if (account.refreshToken == null) {
            LogUtil.logErrorMessage("Abort: OAuth token refresh without refresh token", OAuthRefreshLogon.class);
            throw new CredentialsInvalidException(account, "Refresh token not found");
        }
        // The session fields are cleared one by one rather than through clearSession. refreshToken
        // is left in place because the grant body below sends it.
        account.accessToken = null;
        account.sessionCsrfToken = null;
        account.sessionCookies = null;
        account.sessionAuthHeader = null;
        account.sessionTimeStamp = 0L;
        account.sessionExpiresAt = 0L;
        AccountManager2.current.notifyAccountUpdated(account);
        // As in the code grant, the token URL is resolved before the auth server check.
        final String tokenUrl = BackendClient.instance.getAuthTokenUrl(account);
        if (account.authServerUrl == null) {
            throw new ProcessingException("No auth server");
        }
        // The refresh token and the account query are appended as stored.
        final String postData = "grant_type=refresh_token&refresh_token=" + account.refreshToken + "&token_format=opaque" + SportsOneUrlResolver.buildAccountQuery(account);
        applyTokenResponse(account, tokenUrl, postData);
    }
}
