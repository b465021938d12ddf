/*
 * Turns one JSON object into a Template. A null object gives null, and any extra arguments are
 * ignored.
 */
package app.util.comparator;

import com.sap.sports.scoutone.configuration.Template;

import app.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public final class TemplateParser extends LogUtil {

	@Override
	public final Object parseObject(JSONObject root, Object... args) throws JSONException {
		if(root == null) return null;
		return new Template(root);
	}
}
