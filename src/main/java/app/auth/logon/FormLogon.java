/*
 * Logs an account on through a form in two requests. The first posts the URL-encoded username and
 * password and returns the session cookies; the second fetches a CSRF token, after which the
 * account is marked online. The account manager is notified after the old session is cleared and
 * again at the end, so if either request throws, the account is left without a session.
 */
package app.auth.logon;


import app.account.Account;
import app.account.BackendClient;
import app.account2.AccountManager2;
import app.util.LogUtil;

import com.sap.sports.mobile.android.network.ex.AccountStuckException;
import com.sap.sports.mobile.android.network.ex.CredentialsIncompleteException;
import com.sap.sports.mobile.android.network.ex.CredentialsInvalidException;
import com.sap.sports.mobile.android.network.ex.HttpException;
import com.sap.sports.mobile.android.network.ex.NoBackendSessionException;

import java.io.IOException;
import java.net.URLEncoder;

/**
 * Logon with username and password
 */
public final class FormLogon extends Authenticator {

    @Override
    public void m(final Account account, final Object... param) throws AccountStuckException, CredentialsIncompleteException, CredentialsInvalidException, HttpException, NoBackendSessionException, IOException {
        LogUtil.logInfo("Form-based logon for account " + account.accountId, FormLogon.class);
        // Incomplete credentials throw before the old session is touched.
        if (account.serverUrl == null || account.username == null || account.password == null) {
            LogUtil.logErrorMessage("Abort: logon attempt without full credentials", FormLogon.class);
            throw new CredentialsIncompleteException(account);
        }
        account.clearSession();
        AccountManager2.current.notifyAccountUpdated(account);
        final BackendClient ahbe = BackendClient.instance;
        var _url       = "/sap/hana/xs/formLogin/login.xscfunc";
        // URLEncoder turns spaces into "+" and escapes "&" and "=", so a username "a b" is sent as
        // "a+b" without breaking the form fields.
        var _body      = "xs-username=" + URLEncoder.encode(account.username, "UTF-8") + "&xs-password=" + URLEncoder.encode(account.password, "UTF-8");
        final String sessionCookies = (String) ahbe.urlHandler.executeWithMigration(account, _url, null, _body);
        // The cookies are stored on the account before the token request is made with that
        // account.
        account.sessionCookies    = sessionCookies;
        var _url1       = "/sap/hana/xs/formLogin/token.xsjs";
        final String[] tokenData = (String[]) ahbe.responseHandler.perform(account, _url1);
        // Only the first element of the returned array is used, as the CSRF token.
        account.sessionCsrfToken  = tokenData[0];
        account.sessionTimeStamp = System.currentTimeMillis();
        account.setOffline(false);
        account.state = 0;
        AccountManager2.current.notifyAccountUpdated(account);
    }
}
