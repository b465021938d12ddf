package app.auth.logon;

import app.account.Account;

import com.sap.sports.mobile.android.network.ex.AccountStuckException;
import com.sap.sports.mobile.android.network.ex.CredentialsIncompleteException;
import com.sap.sports.mobile.android.network.ex.CredentialsInvalidException;
import com.sap.sports.mobile.android.network.ex.HttpException;
import com.sap.sports.mobile.android.network.ex.NoBackendSessionException;
import com.sap.sports.mobile.android.network.ex.ProcessingException;

import java.io.IOException;

import org.json.JSONException;

/**
 * Base of the logon handlers that BackendClient holds: each one establishes a session for an
 * account in {@link #m}. A logon task runs it through {@link #process} (or {@link #store} with new
 * credentials), a request whose session has expired through {@link #restoreSession}.
 */
public abstract class Authenticator {

    public abstract void m(Account account, Object... param) throws AccountStuckException, CredentialsIncompleteException, CredentialsInvalidException, HttpException, NoBackendSessionException, ProcessingException, IOException, JSONException;

    public final void process(Account account, Object... param) throws AccountStuckException, CredentialsIncompleteException, CredentialsInvalidException, HttpException, NoBackendSessionException, ProcessingException, IOException, JSONException {
        m(account, param);
    }

    public final void store(Account account, Object... param) throws AccountStuckException, CredentialsIncompleteException, CredentialsInvalidException, HttpException, NoBackendSessionException, ProcessingException, IOException, JSONException {
        m(account, param);
    }

    public final void restoreSession(Account account) throws AccountStuckException, CredentialsIncompleteException, CredentialsInvalidException, HttpException, NoBackendSessionException, ProcessingException, IOException, JSONException {
        m(account);
    }
}
