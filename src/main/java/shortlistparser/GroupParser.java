/*
 * Builds a Group from one JSON object through parseObject; a null object gives null, not an error.
 */
package shortlistparser;

import app.util.LogUtil;

import com.sap.sports.scoutone.shortlist.Group;

import org.json.JSONException;
import org.json.JSONObject;

public final class GroupParser extends LogUtil {

    @Override
    public final Object parseObject(JSONObject root, Object... args) throws JSONException {
        if (root == null) return null;
        return new Group(root);
    }
}
