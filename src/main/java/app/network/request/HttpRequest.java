/*
 * Performs an HTTP request with a given method and an optional Accept type, following up to five
 * redirects by hand, and wraps a 200 response in a JsonDocument. Each hop opens a fresh
 * connection, logs its timing and byte count in the finally block and disconnects. Authentication
 * headers go only to hops whose origin matches the first URL. Any failure, checked or not, is
 * rethrown unchanged through sneakyThrow, so perform need not declare it.
 */
package app.network.request;

import app.account.Account;
import app.account.BackendClient;
import app.account.JsonDocument;

import com.sap.sports.mobile.android.network.ex.HttpException;
import com.sap.sports.mobile.android.network.request.NetworkRequestLog;
import com.sap.sports.mobile.android.util.IoUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class HttpRequest extends NetworkRequest2 {
    @Override
    public Object perform(Account account, Object... params) throws HttpException, IOException {
        try {
            String method = (String) params[0];
            String url = (String) params[1];
            // params are the method, a URL or server path, and an optional Accept content type.
            String contentType = params.length > 2 ? (String) params[2] : null;
            int tryCount = 0;
            URL firstUrl = null;
            // The loop also ends when a redirect carries no location header, since url then
            // becomes null; both exits fall through to the HttpException after the loop.
            while (tryCount < 5 && url != null) {
                URL inUrl = NetworkRequest2.buildUrl(account, url);
                // firstUrl is fixed on the first hop and is the origin reference for every later
                // hop.
                if (firstUrl == null) {
                    firstUrl = inUrl;
                }
                HttpURLConnection request = (HttpURLConnection) inUrl.openConnection();
                long requestStart = System.currentTimeMillis();
                long responseStart = 0L;
                int bytes = 0;
                try {
                    request.setConnectTimeout(15000);
                    request.setReadTimeout(60000);
                    request.setRequestMethod(method);
                    request.setDoInput(true);
                    request.setInstanceFollowRedirects(false);
                    if (contentType != null) {
                        request.addRequestProperty("Accept", contentType);
                    }
                    // Keeps the account's cookie and authorization headers from being sent to
                    // another host after a redirect.
                    if (isSameOrigin(firstUrl, inUrl)) {
                        NetworkRequest2.applyAuthHeaders(account, request);
                    }
                    int statusCode = request.getResponseCode();
                    responseStart = System.currentTimeMillis();
                    BackendClient.instance.handleResponseErrors(account, request);
                    switch (statusCode) {
                        case 200:
                            String contentTypeHeader = request.getContentType();
                            String[] parts = BackendClient.splitContentType(contentTypeHeader);
                            byte[] responseData = null;
                            // Only GET responses have their body read; for other methods the
                            // document is built with null data and 0 bytes are logged.
                            if ("GET".equals(method)) {
                                InputStream in = request.getInputStream();
                                responseData = IoUtils.readBytes(in);
                                in.close();
                                if (responseData != null) {
                                    bytes = responseData.length;
                                }
                            }
                            String mimeType = parts[0];
                            String encoding = parts[1];
                            JsonDocument document = new JsonDocument(mimeType, encoding, responseData);
                            return document;
                        case 301:
                        case 302:
                        case 303:
                        case 307:
                        case 308:
                            // A location starting with / is resolved against the account's server
                            // prefix by buildUrl on the next pass. The continue still runs the
                            // finally block, so this connection is logged and closed before the
                            // next hop.
                            String location = request.getHeaderField("location");
                            url = location;
                            tryCount++;
                            continue;
                        default:
                            String errorText = BackendClient.readErrorBody(request);
                            throw new HttpException(statusCode, errorText);
                    }
                } finally {
                    long responseEnd = responseStart != 0 ? System.currentTimeMillis() : 0;
                    NetworkRequestLog.log(HttpRequest.class, account, request, requestStart, responseStart, responseEnd, 0, bytes);
                    request.disconnect();
                }
            }
            // Reached after five redirects or after a redirect without a location.
            throw new HttpException(666);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public HttpRequest(int type) {
        super(type);
    }

    private static boolean isSameOrigin(URL first, URL other) {
        int firstPort = first.getPort() != -1 ? first.getPort() : first.getDefaultPort();
        int otherPort = other.getPort() != -1 ? other.getPort() : other.getDefaultPort();
        return first.getProtocol().equalsIgnoreCase(other.getProtocol())
                && first.getHost().equalsIgnoreCase(other.getHost())
                && firstPort == otherPort;
    }

    /**
     * Rethrows the given throwable without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Type erasure makes this cast unchecked, so a checked exception leaves without a throws
        // clause; the RuntimeException return type only lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }
}
