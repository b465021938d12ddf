/*
 * Builds a SportsType from one JSON object through parseObject, so callers get either a valid
 * SportsType or null.
 */
package sportstypeparser;

import app.util.LogUtil;

import com.sap.sports.scoutone.sportstype.SportsType;

import org.json.JSONException;
import org.json.JSONObject;

public final class SportsTypeParser extends LogUtil {

    @Override
    public final Object parseObject(JSONObject root, Object... args) throws JSONException {
        // A null object gives null before any SportsType is built.
        if (root == null) return null;
        // An object without its required fields is dropped.
        SportsType item = new SportsType(root);
        return item.isValid() ? item : null;
    }
}
