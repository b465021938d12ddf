/*
 * Builds an HTTP Basic authorization header from the account's stored credentials, then marks the
 * account online with a fresh session timestamp. No network request is made here.
 */
package app.auth.logon;

import android.util.Base64;


import app.account.Account;
import app.account2.AccountManager2;
import app.util.LogUtil;

import com.sap.sports.mobile.android.network.ex.CredentialsIncompleteException;

import java.nio.charset.StandardCharsets;

/**
 *   Performs basic authentication
 */
public final class BasicAuthLogon extends Authenticator {

    @Override
    public void m(final Account account, final Object... param) throws CredentialsIncompleteException {
        LogUtil.logInfo("Basic auth logon for account " + account.accountId, BasicAuthLogon.class);
        // All three fields must be set, or it throws before any session data is cleared.
        if (account.serverUrl == null || account.username == null || account.password == null) {
            LogUtil.logErrorMessage("Abort: logon attempt without full credentials", BasicAuthLogon.class);
            throw new CredentialsIncompleteException(account);
        }
        account.clearSession();
        // The account manager is notified once here, after the old session is cleared, and again
        // at the end with the new header.
        AccountManager2.current.notifyAccountUpdated(account);
        final String username = account.username;
        final String password = account.password;
        // The username is lowercased and joined to the password with a colon, so "Alice" and "pw"
        // encode "alice:pw"; NO_WRAP keeps the Base64 text on one line for the header.
        account.sessionAuthHeader = "Basic " + Base64.encodeToString((username.toLowerCase() + ":" + password).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        account.sessionTimeStamp = System.currentTimeMillis();
        account.setOffline(false);
        account.state = 0;
        AccountManager2.current.notifyAccountUpdated(account);
    }
}
