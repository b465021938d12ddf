/*
 * Turns a JSON object into a ScoutingRequest. It returns null for null input or when the request
 * fails isValid, and it ignores the extra data arguments.
 */
package app.lineup;

import app.util.LogUtil;

import com.sap.sports.scoutone.request.ScoutingRequest;

import org.json.JSONException;
import org.json.JSONObject;

public final class RequestJsonParser extends LogUtil {
	@Override
	public Object parseObject(JSONObject json, Object... data) throws JSONException {
		if (json == null) {
			return null;
		}

		ScoutingRequest request = new ScoutingRequest(json);
		if (request.isValid()) {
			return request;
		} else {
			return null;
		}
	}
}
