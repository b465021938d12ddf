/*
 * Turns a lineup JSON object into a `Lineup`, passing a null input through as null; the extra
 * arguments are not used.
 */
package app.sync.match;

import com.sap.sports.scoutone.match.Lineup;

import app.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public final class LineupParser extends LogUtil {
    @Override // app.util.LogUtil
    public final Object parseObject(JSONObject lineupObj, Object[] args) throws JSONException {
        if (lineupObj == null) {
            return null;
        }
        return new Lineup(lineupObj);
    }
}
