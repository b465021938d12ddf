/*
 * Sends a POST request that asks for a JSON response and returns the response body decoded with
 * the charset the server declares. Arguments, timeouts and body writing follow the form-post flow:
 * optional caller headers are applied after the fixed ones, and an empty body is sent with
 * Content-Length 0. Once the status arrives, BackendClient.checkResponse inspects the response
 * before the body is read. Timing and byte counts are logged and the connection is disconnected in
 * the finally block, on success and on exceptions alike.
 */
package app.network.request;

import com.sap.sports.mobile.android.network.ex.AccountStuckException;
import com.sap.sports.mobile.android.network.ex.CredentialsInvalidException;
import com.sap.sports.mobile.android.network.ex.HttpException;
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
import java.util.Map;

public final class JsonPostRequest extends NetworkRequest2
{
	public JsonPostRequest(int type)
	{
		super(type);
	}

	@Override
	public final Object perform(Account account, Object... args)
		throws AccountStuckException, CredentialsInvalidException, HttpException, IOException
	{
		// args[0] is the required path; headers, body and content type are read only when the
		// array is long enough to hold them.
		String path = (String)args[0];
		Map<String,String> requestHeaders = args.length > 1 ? (Map<String,String>)args[1] : null;
		String data = args.length > 2 ? (String)args[2] : null;
		// Form-urlencoded stays the default content type unless args[3] is given, even though the
		// response is requested as JSON.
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

			boolean hasData = data != null && !data.isEmpty();

			connection.setConnectTimeout(15000);
			connection.setReadTimeout(60000);
			connection.setRequestMethod("POST");
			connection.setDoInput(true);
			connection.setDoOutput(hasData);
			connection.setInstanceFollowRedirects(false);
			connection.setUseCaches(false);
			// Caller headers are applied after these two, and setRequestProperty replaces existing
			// values, so a caller can change Accept or Content-Type.
			connection.setRequestProperty("Accept", "application/json");
			connection.setRequestProperty("Content-Type", contentType);
			if (requestHeaders != null)
			{
				for (Map.Entry<String, String> entry : requestHeaders.entrySet())
					connection.setRequestProperty(entry.getKey(), entry.getValue());
			}

			if (hasData)
			{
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
				// With no body, output is never enabled and the request states an explicit zero
				// length.
				connection.setRequestProperty("Content-Length", "0");
			}

			// getResponseCode sends the request and blocks until the status line arrives; its
			// value is not used here, since checkResponse does the checking.
			connection.getResponseCode();
			tResponseReceived = System.currentTimeMillis();

			BackendClient.instance.checkResponse(account, connection);

			// The second element of the split content type is the charset name used to decode the
			// body; an unknown name makes new String throw UnsupportedEncodingException.
			final String[] contentTypeParts = BackendClient.splitContentType(connection.getContentType());
			final String charset = contentTypeParts[1];

			final InputStream is = connection.getInputStream();

			final byte[] responseBytes = IoUtils.readBytes(is);
			is.close();

			numRecv = responseBytes != null ? responseBytes.length : 0;

			// A null byte array returns null instead of an empty string.
			result = responseBytes != null ? new String(responseBytes, charset) : null;

			return result;

		}
		finally
		{
			// Zero marks a request that got no response, so the log can tell it apart from one
			// that completed.
			long tConnectionClosed = tResponseReceived != 0 ? System.currentTimeMillis() : 0;

			NetworkRequestLog.log(JsonPostRequest.class, account, connection,
					tRequestSent, tResponseReceived, tConnectionClosed,
					numSent, numRecv);

			connection.disconnect();
		}
	}

}
