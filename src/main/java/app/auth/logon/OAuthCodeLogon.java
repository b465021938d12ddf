/*
 * Exchanges an OAuth authorization code for tokens. It checks the code, clears the session,
 * resolves the token URL and builds the form body, then hands the request and all token handling
 * to the shared applyTokenResponse.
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
 * Obtains authentication information from OAuth server using the authorization code flow.
 */
public final class OAuthCodeLogon extends OAuthLogonBase {

    @Override
    public void m(final Account account, final Object... param) throws AccountStuckException, CredentialsInvalidException, HttpException, NoBackendSessionException, ProcessingException, IOException, JSONException {
        // The code comes from param[0]. A null code throws before the session is cleared.
        final String code = (String) param[0];
        LogUtil.logInfo("OAuth token request for account " + account.accountId, OAuthCodeLogon.class);
        if (code == null) {
            LogUtil.logErrorMessage("Abort: OAuth token request without authorization code", OAuthCodeLogon.class);
            throw new CredentialsInvalidException(account, "Authorization code not found");
        }
        account.clearSession();
        AccountManager2.current.notifyAccountUpdated(account);
        // The token URL is resolved before authServerUrl is checked, so a missing auth server is
        // only reported after this call has run.
        final String tokenUrl = BackendClient.instance.getAuthTokenUrl(account);
        if (account.authServerUrl == null) {
            throw new ProcessingException("No auth server");
        }
        // The body joins the fixed redirect URI, the code, the account's codeVerifier and the
        // account query, each appended as given, with no further encoding.
        final String postData = "grant_type=authorization_code&redirect_uri=sapscoutoneoauth%3A%2F%2Foauth%2Fcallback&code=" + code
                + "&code_verifier=" + account.codeVerifier + "&token_format=opaque" + SportsOneUrlResolver.buildAccountQuery(account);
        applyTokenResponse(account, tokenUrl, postData);
    }
}
