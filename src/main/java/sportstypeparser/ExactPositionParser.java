/*
 * Builds an ExactPosition from one JSON object through parseObject; a null object gives null, not
 * an error.
 */
package sportstypeparser;

import app.util.LogUtil;

import com.sap.sports.scoutone.sportstype.ExactPosition;

import org.json.JSONException;
import org.json.JSONObject;

public final class ExactPositionParser extends LogUtil {

    @Override
    public final Object parseObject(JSONObject root, Object... args) throws JSONException {
        if (root == null) return null;
        return new ExactPosition(root);
    }
}
