/*
 * Turns one JSON object into a Configuration. A null object gives null, and any extra arguments
 * are ignored.
 */
package app.util.comparator;

import com.sap.sports.scoutone.configuration.Configuration;

import app.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigurationParser extends LogUtil {

	@Override
	public final Object parseObject(JSONObject root, Object... args) throws JSONException {
		if(root == null) return null;
		return new Configuration(root);
	}
}
