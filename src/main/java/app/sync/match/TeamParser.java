/*
 * Turns a JSON object into a Team. It returns null when the object is null or the built Team fails
 * isValid, so callers receive only valid teams.
 */
package app.sync.match;

import app.util.LogUtil;

import com.sap.sports.scoutone.match.Team;

import org.json.JSONException;
import org.json.JSONObject;

public final class TeamParser extends LogUtil {
	public TeamParser() {
	}

	@Override
	public final Object parseObject(JSONObject object, Object[] args) throws JSONException {
		if (object != null) {
			Team team = new Team(object);
			if (team.isValid()) {
				return team;
			}
		}
		return null;
	}
}
