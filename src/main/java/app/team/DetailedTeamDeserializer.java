/*
 * Turns a JSON object into a DetailedTeam, returning null for a null object or for a team that
 * fails isValid.
 */
package app.team;

import app.util.LogUtil;

import com.sap.sports.scoutone.team.DetailedTeam;

import org.json.JSONException;
import org.json.JSONObject;

public final class DetailedTeamDeserializer extends LogUtil {

    @Override
    public final Object parseObject(JSONObject root, Object... args) throws JSONException {
        if (root == null) return null;
        // An object without its required fields is dropped.
        DetailedTeam item = new DetailedTeam(root);
        return item.isValid() ? item : null;
    }
}
