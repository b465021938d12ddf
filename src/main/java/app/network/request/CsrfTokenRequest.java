/*
 * Fetches a CSRF token by sending a GET request whose X-CSRF-Token header is set to Fetch, along
 * with the account's cookie and authorization headers. It returns the token from the response
 * header together with the session cookies taken from Set-Cookie. Timing is logged and the
 * connection is closed in every case.
 */
package app.network.request;

import app.account.Account;
import app.account.BackendClient;

import com.sap.sports.mobile.android.network.ex.AccountStuckException;
import com.sap.sports.mobile.android.network.ex.CredentialsInvalidException;
import com.sap.sports.mobile.android.network.ex.HttpException;
import com.sap.sports.mobile.android.network.request.NetworkRequestLog;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public final class CsrfTokenRequest extends NetworkRequest2 {
    @Override
    public Object perform(Account account, Object... params) throws AccountStuckException, CredentialsInvalidException, HttpException, IOException {
        // params[0] is either an absolute URL or a server path; buildUrl adds the account's server
        // prefix to a path.
        String url = (String) params[0];
        URL inUrl = NetworkRequest2.buildUrl(account, url);
        HttpURLConnection request = (HttpURLConnection) inUrl.openConnection();
        long requestStart = System.currentTimeMillis();
        long responseStart = 0;
        try {
            request.setConnectTimeout(15000);
            request.setReadTimeout(60000);
            request.setDoInput(true);
            // Redirects are not followed, so a redirect reply goes to checkResponse and the token
            // check instead of being chased.
            request.setInstanceFollowRedirects(false);
            NetworkRequest2.applyAuthHeaders(account, request);
            request.setRequestProperty("X-CSRF-Token", "Fetch");
            int statusCode = request.getResponseCode();
            responseStart = System.currentTimeMillis();
            BackendClient.instance.checkResponse(account, request);
            String token = request.getHeaderField("X-CSRF-Token");
            // A missing token, or the literal value unsafe, is reported as invalid credentials
            // together with the actual status code.
            if (token == null || "unsafe".equals(token)) {
                throw new CredentialsInvalidException(account, statusCode, "CSRF token missing");
            }
            String cookies = NetworkRequest2.extractCookies(request);
            // The result is a two-element array: index 0 holds the token, index 1 the cookie
            // string, which is null when no Set-Cookie header came back.
            return new String[]{token, cookies};
        } finally {
            // responseStart stays 0 when getResponseCode threw, so the end time is also logged as
            // 0.
            long responseEnd = responseStart != 0 ? System.currentTimeMillis() : 0;
            NetworkRequestLog.log(CsrfTokenRequest.class, account, request, requestStart, responseStart, responseEnd, 0, 0);
            request.disconnect();
        }
    }

    public CsrfTokenRequest(int type) {
        super(type);
    }
}
