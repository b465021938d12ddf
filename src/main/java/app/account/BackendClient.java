/*
 * Base HTTP client for an account's backend: it holds the request and logon handler objects, turns
 * error responses into exceptions and decodes JSON response documents. JSON reads go out as GET
 * requests through jsonCache, and other JSON calls go through jsonRequestHandler, with the account
 * passed along each time. Read results arrive as a JsonDocument, which readJsonText checks and
 * decodes. handleResponseErrors, and checkResponse in the subclass, map status codes to
 * exceptions, using splitContentType and readErrorBody for error bodies. Every constructor call
 * stores the new object in the static instance field.
 */
package app.account;

import app.auth.logon.BasicAuthLogon;
import app.auth.logon.FormLogon;
import app.auth.logon.FormPasswordChange;
import app.auth.logon.OAuthCodeLogon;
import app.auth.logon.OAuthRefreshLogon;
import app.diagnostics.DiagnosticsReporter;
import app.network.request.CsrfTokenRequest;
import app.network.request.FormPostRequest;
import app.network.request.GenericRequest;
import app.network.request.HttpRequest;
import app.network.request.JsonPostRequest;
import app.network.request.NetworkRequest2;
import app.util.JsonUtil;
import app.util.LogUtil;

import com.sap.sports.mobile.android.network.ex.HttpException;
import com.sap.sports.mobile.android.network.ex.NetworkNotAvailableException;
import com.sap.sports.mobile.android.network.ex.NoBackendSessionException;
import com.sap.sports.mobile.android.network.ex.PaymentRequiredException;
import com.sap.sports.mobile.android.network.ex.ProcessingException;
import com.sap.sports.mobile.android.network.ex.ServerUnavailableException;
import com.sap.sports.mobile.android.util.IoUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BackendClient
{
    /**
     * Set by every constructor call, so it holds the client created most recently.
     */
    public static SportsOneUrlResolver instance;
    private static final String OAUTH_LOCATION = "location";
    private static final String OAUTH_PATH_LOGIN = "/login.html";
    /**
     * The longest error body text, in characters, that readErrorBody returns before cutting it and
     * adding three dots.
     */
    private static final int PREVIEW_BODY_LIMIT = 200;
    public static final String SERVICE_PATH_TOKEN = "/token";
    public static final Pattern COMPONENT_PATTERN = Pattern.compile("^[^:/?#]+:]$");


    public static String readJsonText(final JsonDocument jdoc)
            throws ProcessingException, UnsupportedEncodingException
    {
        // Compares the whole MIME type, so it must be exactly application/json with any parameters
        // already split off, as splitContentType does. The bytes are then decoded with the
        // document's own charset; String throws UnsupportedEncodingException if that name is
        // unknown.
        if (!"application/json".equals(jdoc.mimeType)) {
            throw new ProcessingException("MIME type application/json not found");
        }
        else if (jdoc.bytes == null) {
            throw new ProcessingException("Empty JSON document");
        }
        else {
            return new String(jdoc.bytes, jdoc.charset);
        }
    }

    /**
     * Each of these exception fields is created once per client, so every throw reuses the same
     * instance.
     */
    public final NoBackendSessionException sessionExpiredException = new NoBackendSessionException();

    public final ServerUnavailableException serverUnavailableException = new ServerUnavailableException();

    /** Thrown when an account could not be moved to its new server. */
    public final ServerUnavailableException migrationException = new ServerUnavailableException();

    /** A 403 whose body names XSRF: the CSRF token was rejected, so the session is restored. */
    public final NoBackendSessionException xsrfRejectedException = new NoBackendSessionException();

    public abstract String normalizeServerUrl(String serverUrl);

    public BackendClient() {
        super();

        // The cast requires the new object to be a SportsOneUrlResolver; any other subclass fails
        // here with ClassCastException.
        instance = (SportsOneUrlResolver) this;
    }
    private final NetworkNotAvailableException throttleNotAvailableException = new NetworkNotAvailableException();
    private final NetworkNotAvailableException cacheNotAvailableException = new NetworkNotAvailableException();
    public final FormPasswordChange cacheHandler = new FormPasswordChange();
    public final FormLogon batchHandler = new FormLogon();
    public final BasicAuthLogon retryHandler = new BasicAuthLogon();
    public final OAuthCodeLogon requestHandler = new OAuthCodeLogon();
    public final OAuthRefreshLogon throttleHandler = new OAuthRefreshLogon();
    public final HttpRequest jsonCache = new HttpRequest(0);
    public final CsrfTokenRequest responseHandler = new CsrfTokenRequest(0);
    public final GenericRequest jsonRequestHandler = new GenericRequest(0);
    private final NetworkNotAvailableException ioExceptionHandler = new NetworkNotAvailableException();
    public final FormPostRequest urlHandler = new FormPostRequest(0);
    public final JsonPostRequest sessionHandler = new JsonPostRequest(0);
    /** Loads a document with GET through the session retry of the plain HTTP request. */
    public final HttpRequest documentLoader = new HttpRequest(0);

    public static String readErrorBody(final HttpURLConnection con) throws IOException
    {
        // Error responses carry their body on the error stream. With no stream the method returns
        // the marker (null), and an empty read gives (empty).
        final InputStream in = con.getErrorStream();
        if (in == null) {
            if (LogUtil.isDebugEnabled()) {
                LogUtil.logDebug("errorStream is null", NetworkRequest2.class);
            }
            return "(null)";
        }
        else {
            final String[] contentParts = splitContentType(con.getContentType());
            final byte[] body = IoUtils.readBytes(in);
            in.close();
            // Decodes with the charset named in Content-Type, or with UTF-8 if none is given.
            final String text = (body == null) ? "(empty)" : new String(body, contentParts[1]);
            if (LogUtil.isDebugEnabled()) {
                // Only JSON and plain-text bodies are logged in full; other types log just their
                // type.
                if ("application/json".equals(contentParts[0]) || "text/plain".equals(contentParts[0])) {
                    LogUtil.logDebug("errorStream: " + text, NetworkRequest2.class);
                }
                else {
                    LogUtil.logDebug("errorStream of type " + contentParts[0], NetworkRequest2.class);
                }
            }
            // Shortens the text for exception messages: a 250-character body comes back as its
            // first 200 characters plus ..., 203 characters in all.
            return (text.length() > PREVIEW_BODY_LIMIT) ? text.substring(0, PREVIEW_BODY_LIMIT) + "..." : text;
        }
    }

    /**
     * Splits a Content-Type header into {mimeType, charset}. For example, application/json;
     * charset=utf-8 gives {application/json, UTF-8}. Without a semicolon the whole value is the
     * MIME type and the charset stays UTF-8, and a null header gives {null, UTF-8}.
     */
    public static String[] splitContentType(final String target) {
        String mimeType = null;
        String charset = "UTF-8";
        if (target == null) {
            mimeType = null;
        }
        else {
            final int splitIdx = target.indexOf(";");
            if (splitIdx < 0) {
                mimeType = target;
            }
            else {
                mimeType = target.substring(/*start=*/0, splitIdx);
                int i3 = target.indexOf("charset=", splitIdx);
                if (i3 >= 0) {
                    // Takes the rest of the header after the 8 characters of charset= and
                    // upper-cases it.
                    charset = target.substring(i3 + 8).toUpperCase();
                }
            }
        }
        return new String[] { mimeType, charset };
    }

    /**
     * Checks in order for a 303 redirect to the account's own login page, then for 401, 402 and
     * 503; any other status returns normally. A null account skips every check, setOffline
     * included.
     */
    public final void handleResponseErrors(final Account account, final HttpURLConnection con) {
        // The checked exceptions below reach the caller undeclared.
        try {
        if (account == null) {
            return;
        }
        // Any answer marks the account as online again, whatever the status.
        account.setOffline(false);
        // A 303 counts as session loss when its Location, with the query cut off and lower-cased,
        // starts with the lower-cased serverUrlPrefix and ends with /login.html. For example,
        // prefix P and Location P/login.html?x=1 becomes P/login.html and matches.
        if (con.getResponseCode() == HttpURLConnection.HTTP_SEE_OTHER) {
            final String location = con.getHeaderField(OAUTH_LOCATION);
            if (location != null) {
                // strip query params
                final int i = location.indexOf('?');
                final String url = ((i > 0) ? location.substring(0, i) : location).toLowerCase();
                if (url.startsWith(account.serverUrlPrefix.toLowerCase()) && url.endsWith(OAUTH_PATH_LOGIN)) {
                    throw sessionExpiredException;
                }
            }
        }
        final int sc = con.getResponseCode();
        if (sc == HttpURLConnection.HTTP_UNAUTHORIZED) {
            throw sessionExpiredException;
        } else if (sc == 402) {
            throw new PaymentRequiredException(account, sc);
        } else if (sc == HttpURLConnection.HTTP_UNAVAILABLE) {
            throw serverUnavailableException;
        }
        } catch (Exception e) {
            // Rethrows the caught object itself, unwrapped, so callers see the original exception
            // type, including the IOException that getResponseCode can throw.
            throw BackendClient.<RuntimeException>sneakyThrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static void startLogin(final Account account, final android.app.Activity activity, final String eckUrl) {
        // Delegates to the static startLogin of the subclass.
        SportsOneUrlResolver.startLogin(account, activity, eckUrl);
    }

    /** Normalizes the given server URL; returns null if it is not a valid URL. */
    public final String resolveUrl(final String redirectUrl) {
        if (redirectUrl != null) {
            try {
                // Any exception from normalizing or from URL parsing, including one caused by a
                // null normalized URL, gives null.
                return new URL(normalizeServerUrl(redirectUrl)).toExternalForm();
            }
            catch (Exception ignore) {
            }
        }
        return null;
    }

    public final JSONArray getJsonArray(final Account account, final String query) throws ProcessingException, UnsupportedEncodingException, JSONException {
        // The request array holds the method, the query URL and the expected MIME type. The
        // handler's result must be a JsonDocument, or the cast fails.
        final Object[] request = { "GET", query, "application/json" };
        final String text = readJsonText((JsonDocument) jsonCache.executeWithSessionRetry(account, request));
        return new JSONArray(text);
    }

    public final JSONObject getJsonObject(final Account account, final String query) throws ProcessingException, UnsupportedEncodingException, JSONException {
        final Object[] request = { "GET", query, "application/json" };
        final String text = readJsonText((JsonDocument) jsonCache.executeWithSessionRetry(account, request));
        return new JSONObject(text);
    }

    public final JSONObject getJson(final Account account, final String query) throws ProcessingException, UnsupportedEncodingException, JSONException {
        // Same as getJsonObject.
        return getJsonObject(account, query);
    }

    // JSON
    public final String requestString(final Account account, final String method, final String query, final JSONObject docIn) {
        // A null docIn sends no body; otherwise the object's JSON text is sent. The handler's
        // result is cast to String.
        return (String) jsonRequestHandler.executeWithSessionRetry(account, method, query,
                (docIn == null) ? null : docIn.toString());
    }

    public final JSONObject requestJson(final Account account, final String method, final String query, final JSONObject docIn) throws JSONException {
        final String text = requestString(account, method, query, docIn);
        // A null or empty response yields null rather than a parse error.
        if (text != null && !text.isEmpty()) {
            return new JSONObject(text);
        }
        return null;
    }

    public final void sendJson(final Account account, final String method, final String query) {
        // Sends without a body and discards the result.
        jsonRequestHandler.executeWithSessionRetry(account, method, query);
    }

    public final String fetchSystemInfoUrl(final Account account) throws HttpException, ProcessingException, IOException, JSONException  {
        final String SYSTEMINFO_URL = "https://directory.example/systeminfo?q=";
        // Queries the fixed system-info endpoint for the account's serverUrlPrefix, URL-encoded as
        // a query value, and returns the toURL string from the response's systemMove object.
        final Object[] query = new Object[] { "GET", SYSTEMINFO_URL + URLEncoder.encode(account.serverUrlPrefix, "UTF-8"), "application/json" };
        // Without network it fails at once, throwing the exception object kept in jsonCache.value.
        if (!DiagnosticsReporter.application.isNetworkAvailable()) {
            throw (NetworkNotAvailableException) jsonCache.value;
        }
        // Calls perform directly with no account, instead of executeWithSessionRetry.
        final String json = readJsonText((JsonDocument) jsonCache.perform(null, query));
        final JSONObject jo = new JSONObject(json);
        LogUtil.logInfo("System info: " + jo, getClass());
        final JSONObject systemMove = JsonUtil.optJSONObject(jo, "systemMove");
        return JsonUtil.optString(systemMove, "toURL");
    }
}
