/*
 * Concrete backend client for tenant servers under one fixed domain. It expands short server names
 * into full URLs and back, maps non-success responses to exceptions, builds account query
 * parameters and the token URL, and starts browser logons through WebLoginTask. normalizeServerUrl
 * and toShortUrl both rely on SPORTSONE_URL_PATTERN. In that pattern, groups 1 and 2 are the two
 * labels before the fixed domain and group 3 is the optional path, which is null when absent.
 */
package app.account;

import android.app.Activity;

import app.network.auth.WebLoginTask;

import com.sap.sports.mobile.android.network.ex.AccountStuckException;
import com.sap.sports.mobile.android.network.ex.CredentialsInvalidException;
import com.sap.sports.mobile.android.network.ex.HttpException;
import com.sap.sports.mobile.android.network.ex.ProcessingException;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SportsOneUrlResolver extends BackendClient {

    public static final Pattern SPORTSONE_URL_PATTERN = Pattern.compile("^https://([\\w\\d+-.]+)\\.([\\w\\d+-.]+)\\.tenants\\.example(/.*)?$");
    public static final Pattern URL_PATTERN = Pattern.compile("^(https://[^/]+)(/\\S*)");

    @Override
    public final String normalizeServerUrl(final String serverUrl) {
        if (serverUrl == null) {
            return null;
        }
        else if (serverUrl.matches("[\\w\\d+-]+")) {
            return "https://" + serverUrl + ".eu10.tenants.example/m";
        }
        else if (serverUrl.matches("[\\w\\d+-]+\\.[\\w\\d+-]+")) {
            return "https://" + serverUrl + ".tenants.example/m";
        }
        final String normalUrl = serverUrl.startsWith("https://") ? serverUrl : "https://" + serverUrl;
        final Matcher m = SPORTSONE_URL_PATTERN.matcher(normalUrl);
        if (m.find() && m.groupCount() >= 2) {
            String path = (m.groupCount() >= 3) ? m.group(3) : null;
            if (!"/api/sports-one-service-api/v1".equals(path)) {
                path = "/m";
            }
            return "https://" + m.group(1) + "." + m.group(2) + ".tenants.example" + path;
        }
        // Input that does not match is returned as given, without the added scheme.
        return serverUrl;
    }

    public final void checkResponse(final Account account, final HttpURLConnection con) throws
                                                                                     AccountStuckException, CredentialsInvalidException, HttpException, IOException {
        final int statusCode = con.getResponseCode();
        // Only 200 and 201 pass. A 503 throws the shared serverUnavailableException before any
        // body is read, while other statuses read the shortened error body for the message.
        // Without an account the result is a plain HttpException. With an account, 401 and 403
        // become CredentialsInvalidException, and anything else, such as 404 or 204, becomes
        // AccountStuckException.
        if (statusCode != 200 && statusCode != 201) {
            if (statusCode == 503) {
                throw serverUnavailableException;
            }
            final String errorMessage = readErrorBody(con);
            if (account == null) {
                throw new HttpException(statusCode, errorMessage);
            }
            else if (statusCode == 401 || statusCode == 403) {
                throw new CredentialsInvalidException(account, statusCode, errorMessage);
            }
            else {
                throw new AccountStuckException(account, statusCode, errorMessage);
            }
        }
    }

    public static void startLogin(final Account account, final Activity activity, final String eckUrl) {
        new WebLoginTask(account, activity, eckUrl).enqueue((byte) 4);
    }

    /** Opens a page of the account's server in the browser, signed in through the web logon. */
    public static void openUrl(final Account account, final Activity activity, final String url) {
        startLogin(account, activity, url);
    }

    /**
     * Returns parameters that each start with &, for appending to an existing query. clientId
     * takes precedence, adding app_tid only when a tenantId is set; subdomain is used only without
     * a clientId. With neither, the result is an empty string, and values are appended as they
     * are.
     */
    public static String buildAccountQuery(final Account acc) {
        final StringBuilder q = new StringBuilder();
        if (acc.clientId != null) {
            q.append("&client_id=");
            q.append(acc.clientId);
            if (acc.tenantId != null) {
                q.append("&app_tid=");
                q.append(acc.tenantId);
            }
        }
        else if (acc.subdomain != null) {
            q.append("&subdomain=");
            q.append(acc.subdomain);
        }
        return q.toString();
    }

    public final String toShortUrl(final String accountServerUrl) {
        if (accountServerUrl == null) {
            return null;
        }
        final Matcher m = SPORTSONE_URL_PATTERN.matcher(accountServerUrl);
        // Reverses normalizeServerUrl for /m URLs: the eu10 label is dropped, leaving only the
        // name, and any other label stays as name.label. Other paths and non-matching URLs come
        // back unchanged. Group 1 is greedy, so with three labels before the domain the first two
        // form the name.
        if (m.find() && m.groupCount() >= 3 && "/m".equals(m.group(3))) {
            return "eu10".equals(m.group(2)) ? m.group(1) : m.group(1) + "." + m.group(2);
        }
        return accountServerUrl;
    }

    public final String getAuthTokenUrl(final Account acc) throws ProcessingException {
        // Fails with ProcessingException when no auth server is known; otherwise appends /token.
        if (acc.authServerUrl == null) {
            throw new ProcessingException("No auth server");
        }
        return acc.authServerUrl + BackendClient.SERVICE_PATH_TOKEN;
    }
}
