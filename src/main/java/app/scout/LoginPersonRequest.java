/*
 * Loads the person behind the logged-in account from the backend "me" endpoint and returns the
 * parsed LoginPerson. When debug logging is on and the parsed person does not match the cached
 * account, it logs the raw JSON and the account values so the difference can be compared.
 */
package app.scout;

import app.task.Callback;
import app.task.ListenerNetworkTask;

import app.account.Account;
import app.account.BackendClient;
import app.account2.AccountManager2;
import app.account2.CachedAccount;
import app.util.LogUtil;

import com.sap.sports.mobile.android.network.ex.ProcessingException;
import com.sap.sports.scoutone.person.LoginPerson;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public final class LoginPersonRequest extends ListenerNetworkTask {

    // ---------------------------------------------------------------------------------------------

    public LoginPersonRequest(Account account, byte flags, Callback callback) {
        super(account, flags, callback);
    }

    // ---------------------------------------------------------------------------------------------

    @Override
    public Object computeResult() throws ProcessingException, UnsupportedEncodingException, JSONException {
        // The inherited request field holds the account this task was created with.
        JSONObject jsonObject = BackendClient.instance.getJsonObject(request, "/sap/sports/sct/api/mobile/v1/service/rest/me");

        LoginPerson loginPerson = LoginPerson.jsonParser.parseLoginPerson(jsonObject);

        // The comparison and the logging run only with debug logging enabled, and they never
        // change the returned person.
        if (LogUtil.isDebugEnabled() && !loginPerson.equalsAccount((CachedAccount) request)) {
            LogUtil.logDebug("Login person JSON response: " + jsonObject.toString(), LoginPersonRequest.class);
            LogUtil.logDebug("Login person differs from account. ScoutOneAccount values:", LoginPersonRequest.class);
            AccountManager2.current.logAccount((CachedAccount) request);
        }
        return loginPerson;
    }
}
