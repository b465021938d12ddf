/*
 * Looks up the OAuth settings for an account and stores them on that account. It takes the
 * subdomain and region from the account's server URL prefix and builds a discovery URL from them.
 * It sends a GET for that URL through the backend client's JSON cache. It then copies clientId,
 * tenantId and authServerUrl from the reply onto the account and returns the same Account object.
 * Any failure while building the URL or reading those fields reaches the caller as a
 * ProcessingException with a generic message.
 */
package app.network.auth;

import app.account.Account;
import app.account.BackendClient;
import app.account.JsonDocument;
import app.account.SportsOneUrlResolver;
import app.diagnostics.DiagnosticsReporter;
import app.task.Callback;
import app.task.ListenerTask;
import app.util.JsonUtil;
import app.util.LogUtil;

import com.sap.sports.mobile.android.network.ex.HttpException;
import com.sap.sports.mobile.android.network.ex.NetworkNotAvailableException;
import com.sap.sports.mobile.android.network.ex.ProcessingException;

import java.io.IOException;
import java.util.regex.Matcher;

import org.json.JSONException;
import org.json.JSONObject;

public final class AuthDiscoveryTask extends ListenerTask {
    public AuthDiscoveryTask(Account account, byte b, Callback callback) {
        super(account, b, callback);
    }

    @Override
    public final Object computeResult() throws HttpException, ProcessingException, IOException, JSONException {
        Account account = this.request;
        BackendClient backendClient = BackendClient.instance;
        backendClient.getClass();
        String url = null;
        try {
            // The match must succeed and expose at least two groups; group 1 is used as the
            // subdomain and group 2 as the region.
            Matcher m = SportsOneUrlResolver.SPORTSONE_URL_PATTERN.matcher(account.serverUrlPrefix);
            if (!m.find() || m.groupCount() < 2) {
                StringBuilder sb = new StringBuilder("Bad server url ");
                sb.append(account.serverUrlPrefix);
                throw new ProcessingException(sb.toString());
            } else {
                String subdomain = m.group(1);
                String region = m.group(2);
                StringBuilder sb2 = new StringBuilder("https://oauth.");
                sb2.append(region);
                sb2.append(".identity.example/discovery/mapping?subdomain=");
                sb2.append(subdomain);
                url = sb2.toString();
                StringBuilder sb3 = new StringBuilder("Discovery Url: ");
                sb3.append(url);
                LogUtil.logInfo(sb3.toString(), SportsOneUrlResolver.class);
            }
        } catch (Exception e) {
            LogUtil.logError(SportsOneUrlResolver.class, "Error creating discovery url", e);
            url = null;
        }
        if (url == null) {
            throw new ProcessingException("Auth service discovery URL not found");
        }
        BackendClient backendClient2 = BackendClient.instance;
        backendClient2.getClass();
        // When offline, the object held in jsonCache.value is thrown as the exception, and no
        // request is made.
        if (!DiagnosticsReporter.application.isNetworkAvailable()) {
            throw (NetworkNotAvailableException) backendClient2.jsonCache.value;
        }
        // A body that is not a JSON object throws JSONException, which leaves the task directly
        // because it is outside the try below.
        JSONObject json = new JSONObject(BackendClient.readJsonText((JsonDocument) backendClient2.jsonCache.perform(null, new Object[]{"GET", url, "application/json"})));
        BackendClient backendClient3 = BackendClient.instance;
        backendClient3.getClass();
        String authServerUrl = null;
        // If any of the three fields is missing, the exception is logged and replaced by the
        // generic "discovery failed" exception.
        try {
            String authServerUrl2 = JsonUtil.optString(json, "authServerUrl");
            if (authServerUrl2 == null) {
                throw new ProcessingException("authServerUrl not found");
            }
            authServerUrl = authServerUrl2;
            String clientId = JsonUtil.optString(json, "clientId");
            if (clientId == null) {
                throw new ProcessingException("clientId not found");
            }
            String tenantId = JsonUtil.optString(json, "tenantId");
            if (tenantId == null) {
                throw new ProcessingException("tenantId not found");
            }
            // The account is changed only after all three values are present, so an incomplete
            // reply leaves it as it was.
            account.region = null;
            account.subdomain = null;
            account.clientId = clientId;
            account.tenantId = tenantId;
            account.authServerUrl = authServerUrl;
            return account;
        } catch (Exception e2) {
            LogUtil.logError(SportsOneUrlResolver.class, "Error creating auth server from json", e2);
            throw new ProcessingException("Auth service discovery failed");
        }
    }
}
