/*
 * Turns one JSON object into a RatingSystem. A null object gives null, and any extra arguments are
 * ignored.
 */
package app.util.comparator;

import com.sap.sports.scoutone.configuration.RatingSystem;

import app.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public final class RatingSystemParser extends LogUtil {

	@Override
	public final Object parseObject(JSONObject root, Object... args) throws JSONException {
		if (root == null) return null;
		return new RatingSystem(root);
	}
}
