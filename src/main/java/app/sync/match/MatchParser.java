/*
 * Creates a `Match` from its JSON object, or returns null for a null object; the argument array
 * plays no part.
 */
package app.sync.match;

import com.sap.sports.scoutone.match.Match;

import app.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public final class MatchParser extends LogUtil {
    @Override // app.util.LogUtil
    public final Object parseObject(JSONObject matchObj, Object[] args) throws JSONException {
        if (matchObj == null) {
            return null;
        }
        return new Match(matchObj);
    }
}
