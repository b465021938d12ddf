/*
 * Opens a browser on the account's web app with a signed-in session. computeResult obtains an
 * access token while holding the account's write lock, refreshing it through the backend throttle
 * handler when the session or token is missing. On success, the token becomes the "assertion"
 * parameter of a bearer-login URL that also carries the target route, query and fragment. On
 * failure, the plain handover URI is opened instead. The constructor derives the handover URI from
 * the server prefix and the route.
 */
package app.network.auth;

import app.account.Account;
import app.account.BackendClient;
import app.task.NetworkTask;
import app.util.LogUtil;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.sap.sports.mobile.android.network.ex.AccountStuckException;
import com.sap.sports.mobile.android.network.ex.CredentialsIncompleteException;
import com.sap.sports.mobile.android.network.ex.CredentialsInvalidException;
import com.sap.sports.mobile.android.network.ex.HttpException;
import com.sap.sports.mobile.android.network.ex.NoBackendSessionException;
import com.sap.sports.mobile.android.network.ex.ProcessingException;

import java.io.IOException;

import org.json.JSONException;

public final class WebLoginTask extends NetworkTask {
    public final Activity activity;
    public final Uri baseUri;
    public final Uri handoverUri;

    @Override
    public final Object computeResult() throws AccountStuckException, CredentialsIncompleteException, CredentialsInvalidException, HttpException, NoBackendSessionException, ProcessingException, IOException, JSONException {
        Account account = this.request;
        String str;
        try {
            // The validity check, the refresh and the token read all happen while holding the
            // account's write lock.
            account.lock.writeLock().lock();
            if (account.isSessionValid() && account.accessToken != null) {
                str = account.accessToken;
            } else {
                BackendClient backendClient = BackendClient.instance;
                backendClient.getClass();
                backendClient.throttleHandler.process(account);
                // The state is checked again after the refresh; if there is still no usable token,
                // the ProcessingException leads to notifyFailure.
                if (!account.isSessionValid() || account.accessToken == null) {
                    throw new ProcessingException("Access token unavailable");
                }
                return account.accessToken;
            }
            return str;
        } finally {
            // The token is cleared from the account on every exit, including success, so it
            // remains only as the task result. A later run finds it null unless something else has
            // set it again.
            account.accessToken = null;
            account.lock.writeLock().unlock();
        }
    }

    @Override
    public final void notifyFailure() {
        Account account = this.request;
        StringBuilder sb = new StringBuilder("Account ");
        sb.append(account.accountId);
        sb.append(" no web session for ");
        sb.append(this.handoverUri);
        LogUtil.logError(WebLoginTask.class, sb.toString(), this.exception);
        Intent intent = new Intent("android.intent.action.VIEW", this.handoverUri);
        // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(268435456);
        this.activity.startActivity(intent);
    }

    @Override
    public final void notifySuccess() {
        Account account = this.request;
        String routePath = this.handoverUri.getPath();
        String queryParam = this.handoverUri.getQuery();
        String fragment = this.handoverUri.getFragment();
        Uri.Builder path = this.baseUri.buildUpon().path("/login/oauth/bearer");
        if (routePath != null) {
            path.appendQueryParameter("route", routePath);
        }
        if (queryParam != null) {
            path.appendQueryParameter("query", queryParam);
        }
        if (fragment != null) {
            path.appendQueryParameter("hash", "#" + fragment);
        }
        // The logged form leaves out the assertion, which carries the access token
        Uri loggedUrl = path.build();
        // result is the token string that computeResult returned.
        path.appendQueryParameter("assertion", (String) this.result);
        Uri handoverUrl = path.build();
        StringBuilder sb = new StringBuilder("Account ");
        sb.append(account.accountId);
        sb.append(" handover ");
        sb.append(loggedUrl);
        LogUtil.logInfo(sb.toString(), WebLoginTask.class);
        Intent intent = new Intent("android.intent.action.VIEW", handoverUrl);
        intent.setFlags(268435456);
        this.activity.startActivity(intent);
    }

    public WebLoginTask(Account account, Activity activity, String route) {
        super(account, (byte) 2);
        appendKey();
        this.activity = activity;
        Uri parse = Uri.parse(account.serverUrlPrefix);
        this.baseUri = parse;
        this.handoverUri = Uri.parse(parse.getScheme() + "://" + parse.getAuthority() + route);
        StringBuilder sb = new StringBuilder("Account ");
        sb.append(account.accountId);
        sb.append(" web service ");
        sb.append(this.handoverUri);
        LogUtil.logInfo(sb.toString(), WebLoginTask.class);
    }
}
