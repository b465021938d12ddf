/*
 * Sends a request with any HTTP method to a path resolved against the account and returns the
 * decoded response body as a string, or null. Authentication headers and the account's session
 * CSRF token are added before the optional UTF-8 body is written. After
 * BackendClient.handleResponseErrors has seen the response, the status code decides the outcome:
 * some statuses return null, 200 and 201 return the body, and all others throw. Timings and byte
 * counts are logged and the connection is closed in the finally block on every path.
 */
package app.network.request;

import com.sap.sports.mobile.android.network.ex.HttpException;
import com.sap.sports.mobile.android.network.ex.NoBackendSessionException;
import com.sap.sports.mobile.android.network.request.NetworkRequestLog;

import app.account.Account;
import app.account.BackendClient;

import com.sap.sports.mobile.android.util.IoUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public final class GenericRequest extends NetworkRequest2
{
	public GenericRequest(int type)
	{
		super(type);
	}

	@Override
	public final Object perform(Account account, Object... args) throws HttpException, NoBackendSessionException, IOException
	{
		// Method and path are required, so at least two arguments must be passed; the body and
		// content type are optional.
		String method = (String)args[0];
		String path = (String)args[1];
		String data = args.length > 2 ? (String)args[2] : null;
		String contentType = args.length > 3 ? (String)args[3] : null;

		URL url = NetworkRequest2.buildUrl(account, path);

		HttpURLConnection connection = (HttpURLConnection)url.openConnection();

		long tRequestSent = 0;
		long tResponseReceived = 0;
		long numSent = 0;
		long numRecv = 0;

		tRequestSent = System.currentTimeMillis();

		try {
			String result = null;

			boolean hasData = data != null && !data.isEmpty();
			// The default content type follows the body: data "{}" gives application/json, while a
			// null or empty body gives text/plain, both with charset utf-8.
			if (contentType == null) {
				contentType = hasData ? "application/json; charset=utf-8" :
					"text/plain; charset=utf-8";
			}

			connection.setConnectTimeout(15000);
			connection.setReadTimeout(60000);
			connection.setRequestMethod(method);
			connection.setDoInput(true);
			connection.setDoOutput(hasData);
			connection.setInstanceFollowRedirects(false);
			connection.setUseCaches(false);

			// Authentication headers come from the shared helper; the CSRF header is then added
			// only when the account holds a session token.
			applyAuthHeaders(account, connection);
			if (account != null && account.sessionCsrfToken != null)
				connection.setRequestProperty("X-CSRF-Token", account.sessionCsrfToken);
			connection.setRequestProperty("Content-Type", contentType);

			if (hasData) {
				byte[] requestData = data.getBytes(StandardCharsets.UTF_8);
				connection.setRequestProperty("Content-Length", Integer.toString(requestData.length));
				OutputStream os = connection.getOutputStream();
				os.write(requestData);

				os.flush();
				os.close();

				numSent = requestData.length;
			} else {
				connection.setRequestProperty("Content-Length", "0");
			}

			// The status is kept so the checks below can decide success; getResponseCode also
			// sends the request, which is why the response timestamp follows it.
			int responseCode = connection.getResponseCode();
			tResponseReceived = System.currentTimeMillis();

			// handleResponseErrors runs before the status checks below, so any exception it raises
			// takes precedence over them.
			BackendClient.instance.handleResponseErrors(account, connection);

			// DELETE req on non-existent obj -> 404 or 410, ignore.
			if ("DELETE".equals(method) && (responseCode == 404 || responseCode == 410))
				return null;

			// 204 No Content succeeds without a body.
			if (responseCode == 204)
				return null;

			// Otherwise only 200 and 201 count as success; any other status throws.
			if (responseCode != 200 && responseCode != 201) {
				// The error body is read first so that its text can be searched for the XSRF
				// marker and also carried in the HttpException.
				String errorBody = BackendClient.readErrorBody(connection);
				// 403 with an XSRF error: the CSRF token was rejected
				if (account != null && responseCode == 403 && errorBody.contains("XSRF"))
					throw BackendClient.instance.xsrfRejectedException;
				throw new HttpException(responseCode, errorBody);
			}

			// The second element of the split content type is used as the charset name; an unknown
			// name makes new String throw UnsupportedEncodingException, which is an IOException.
			final String[] contentTypeParts = BackendClient.splitContentType(connection.getContentType());
			final String charset = contentTypeParts[1];

			final InputStream is = connection.getInputStream();

			final byte[] responseBytes = IoUtils.readBytes(is);
			is.close();

			numRecv = responseBytes != null ? responseBytes.length : 0;

			// A null byte array gives a null result, the same value returned for 204 and for the
			// ignored DELETE cases.
			result = responseBytes != null ? new String(responseBytes, charset) : null;

			return result;

		} finally {
			// Zero means no response was received, so the log can separate failures before the
			// response from completed exchanges.
			long tConnectionClosed = tResponseReceived != 0 ? System.currentTimeMillis() : 0;

			NetworkRequestLog.log(GenericRequest.class, account, connection,
					tRequestSent, tResponseReceived, tConnectionClosed,
					numSent, numRecv);

			connection.disconnect();
		}
	}
}
