/*
 * Converts a match item JSON object into a `MatchItem`, returning null when the object is null;
 * any extra arguments are ignored.
 */
package app.sync.match;

import com.sap.sports.scoutone.match.MatchItem;

import app.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public final class MatchItemParser extends LogUtil {
    @Override // app.util.LogUtil
    public final Object parseObject(JSONObject matchItemObj, Object[] args) throws JSONException {
        if (matchItemObj == null) {
            return null;
        }
        return new MatchItem(matchItemObj);
    }
}
