/*
 * Sends a POST request to a path resolved against the account and returns the cookie result of the
 * exchange rather than the response body. Fixed headers are set first and caller headers after
 * them, then the UTF-8 body is written. Once the status arrives, BackendClient.checkResponse
 * inspects the response. The body is read only to see whether it is JSON carrying a true pwdChange
 * flag, which raises PasswordMustBeChangedException. Timings and byte counts are logged in the
 * finally block, which also disconnects, whether the call succeeds or throws.
 */
package app.network.request;

import android.util.Log;

import com.sap.sports.mobile.android.network.ex.AccountStuckException;
import com.sap.sports.mobile.android.network.ex.CredentialsInvalidException;
import com.sap.sports.mobile.android.network.ex.HttpException;
import com.sap.sports.mobile.android.network.ex.PasswordMustBeChangedException;
import com.sap.sports.mobile.android.network.request.NetworkRequestLog;

import app.account.Account;
import app.account.BackendClient;
import app.util.LogUtil;

import com.sap.sports.mobile.android.util.IoUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class FormPostRequest extends NetworkRequest2
{
	public FormPostRequest(int type)
	{
		super(type);
	}

	@Override
	public final Object perform(Account account, Object... args)
		throws AccountStuckException, CredentialsInvalidException, HttpException, PasswordMustBeChangedException, IOException
	{
		// Arguments are positional: args[0] is the path and is required, then optional request
		// headers, body string and content type; each optional one is read only when the array is
		// long enough, so passing three arguments keeps the form-encoded default.
		String path = (String)args[0];
		Map<String,String> requstHeaders = args.length > 1 ? (Map<String,String>)args[1] : null;
		String data = args.length > 2 ? (String)args[2] : null;
		String contentType = "application/x-www-form-urlencoded";
		if (args.length > 3)
			contentType = (String)args[3];

		URL url = NetworkRequest2.buildUrl(account, path);

		HttpURLConnection connection = (HttpURLConnection)url.openConnection();

		long tRequestSent = 0;
		long tResponseReceived = 0;
		long numSent = 0;
		long numRecv = 0;

		tRequestSent = System.currentTimeMillis();

		try
		{
			String result = null;

			// A null or empty body counts as no body: output is not enabled and Content-Length is
			// sent as 0.
			boolean hasData = data != null && !data.isEmpty();

			connection.setConnectTimeout(15000);
			connection.setReadTimeout(60000);
			connection.setRequestMethod("POST");
			connection.setDoInput(true);
			connection.setDoOutput(hasData);
			// Redirects are not followed, so a 3xx status reaches checkResponse instead of being
			// resolved here.
			connection.setInstanceFollowRedirects(false);
			connection.setUseCaches(false);
			connection.setRequestProperty("X-CSRF-Token", "unsafe");
			connection.setRequestProperty("Content-Type", contentType);
			// Caller headers are applied last, and setRequestProperty replaces an existing value,
			// so a caller can override the token or content type set above.
			if (requstHeaders != null)
			{
				for (Map.Entry<String, String> entry : requstHeaders.entrySet())
					connection.setRequestProperty(entry.getKey(), entry.getValue());
			}

			if (hasData)
			{
				// Content-Length is the UTF-8 byte count, not the character count; for example
				// "a=é" is 3 characters but 4 bytes.
				byte[] requestData = data.getBytes(StandardCharsets.UTF_8);
				connection.setRequestProperty("Content-Length", Integer.toString(requestData.length));
				OutputStream os = connection.getOutputStream();
				os.write(requestData);

				os.flush();
				os.close();

				numSent = requestData.length;
			}
			else
			{
				connection.setRequestProperty("Content-Length", "0");
			}

			// getResponseCode sends the request and waits for the status line, so the response
			// timestamp is taken right after it; the status value itself is left to checkResponse.
			connection.getResponseCode();
			tResponseReceived = System.currentTimeMillis();

			BackendClient.instance.checkResponse(account, connection);

			final InputStream is = connection.getInputStream();

			final byte[] responseBytes = IoUtils.readBytes(is);
			is.close();

			numRecv = responseBytes != null ? responseBytes.length : 0;

			if (responseBytes != null && responseBytes.length > 0)
			{
				try
				{
					// The body is decoded as UTF-8 whatever charset the response declares.
					String isXMLCommonCharset = new String(responseBytes, StandardCharsets.UTF_8);

					JSONObject jo = new JSONObject(isXMLCommonCharset);

					// The password-change flag is checked only for a known account, and only when
					// the body parses as a JSON object containing the key.
					if (account != null && jo.has("pwdChange"))
					{
						if (jo.getBoolean("pwdChange"))
							throw new PasswordMustBeChangedException(account);
					}
				}
				catch (PasswordMustBeChangedException pwex)
				{
					// Rethrown so that the general catch below does not log and swallow it; catch
					// clauses are tried in order, so this one must stay first.
					throw pwex;
				}
				catch (JSONException ignored)
				{
					// A body that is not JSON is not an error here; the request still succeeds and
					// returns its cookies.
					LogUtil.logWarning("cannot parse server response: illegal JSON", FormPostRequest.class);
				}
				catch (Exception ex)
				{
					if (LogUtil.logLevel <= Log.WARN)
						Log.w(LogUtil.getLogTag(FormPostRequest.class), "cannot parse server response", ex);
				}
			}

			// The body served only for the flag check; the caller receives what extractCookies
			// derives from the connection.
			result = NetworkRequest2.extractCookies(connection);

			return result;

		}
		finally
		{
			// Zero marks a request that failed before any response arrived, so the log can tell
			// such failures apart from completed ones.
			long tConnectionClosed = tResponseReceived != 0 ? System.currentTimeMillis() : 0;

			NetworkRequestLog.log(FormPostRequest.class, account, connection,
					tRequestSent, tResponseReceived, tConnectionClosed,
					numSent, numRecv);

			connection.disconnect();
		}
	}

}
