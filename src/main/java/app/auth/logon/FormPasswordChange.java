/*
 * Changes the account's password by posting the username, the stored old password and the new one,
 * then copies the new password into the account. The session is cleared first. Unlike the logon
 * classes, no session header, timestamp or state is set afterwards.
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
 * Change a user's password
 */
public final class FormPasswordChange extends Authenticator {

    @Override
    public void m(final Account account, final Object... param) throws AccountStuckException, CredentialsIncompleteException, CredentialsInvalidException, HttpException, NoBackendSessionException, IOException {
        // param must hold the new password at index 0. An empty array throws
        // ArrayIndexOutOfBoundsException before anything is logged, and a null value makes
        // URLEncoder throw after the session is cleared.
        final String newPassword = (String) param[0];
        LogUtil.logInfo("Form-based password change for account " + account.accountId, FormPasswordChange.class);
        if (account.serverUrl == null || account.username == null || account.password == null) {
            LogUtil.logErrorMessage("Abort: logon attempt without full credentials", FormPasswordChange.class);
            throw new CredentialsIncompleteException(account);
        }
        account.clearSession();
        AccountManager2.current.notifyAccountUpdated(account);
        final BackendClient ahbe = BackendClient.instance;
        var _url     = "/sap/hana/xs/formLogin/pwchange.xscfunc";
        var _body    = "xs-username=" + URLEncoder.encode(account.username, "UTF-8") + "&xs-password-old="
                + URLEncoder.encode(account.password, "UTF-8") + "&xs-password-new=" + URLEncoder.encode(newPassword, "UTF-8");
        final String response = (String) ahbe.urlHandler.executeWithMigration(account, _url, null, _body);
        // The stored password is replaced only if the request returns without throwing, so a
        // failed change keeps the old one.
        account.password = newPassword;
        AccountManager2.current.notifyAccountUpdated(account);
    }
}
