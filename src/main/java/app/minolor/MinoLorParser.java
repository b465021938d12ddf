/*
 * Turns a JSON object into a MinoLor event. It builds the team and player lists first, then passes
 * them with the scalar fields and the two parsed dates to the MinoLor constructor. parseObject is
 * the JsonParser entry point and only forwards to the static parseMinoLor, which accepts hints but
 * never reads them.
 */
package app.minolor;

import app.util.DateTimeUtil;
import app.util.JsonParser;
import app.util.JsonUtil;

import com.sap.sports.scoutone.event.MinoLor;
import com.sap.sports.scoutone.person.ScoutingRequestPlayer;
import com.sap.sports.scoutone.team.DetailedTeam;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a scouting event with its teams and players; the event keys are those of an event list
 * item.
 */
public final class MinoLorParser extends JsonParser
{
    @Override
    public final Object parseObject(JSONObject json, Object[] hints) throws JSONException
    {
        return parseMinoLor(json, hints);
    }

    public static MinoLor parseMinoLor(JSONObject json, Object[] hints) throws JSONException
    {
        if (json == null)
            return null;

        // teams stays null, not an empty list, when optJSONArray gives no "teams" array; an empty
        // array gives an empty list.
        List<DetailedTeam> teams = null;
        JSONArray jsonTeams = JsonUtil.optJSONArray(json, "teams");
        if (jsonTeams != null)
        {
            teams = new ArrayList<>();
            // getJSONObject throws JSONException when an element is not an object, so one bad
            // entry fails the whole parse.
            for (int i = 0; i < jsonTeams.length(); i++)
                teams.add(new DetailedTeam(jsonTeams.getJSONObject(i)));
        }

        List<ScoutingRequestPlayer> players = null;
        JSONArray jsonPlayers = JsonUtil.optJSONArray(json, "players");
        if (jsonPlayers != null)
        {
            players = new ArrayList<>();
            for (int i = 0; i < jsonPlayers.length(); i++)
                players.add(new ScoutingRequestPlayer(jsonPlayers.getJSONObject(i), "playerId"));
        }

        // Both dates are read as strings first and then parsed by DateTimeUtil.parseUtcDate.
        return new MinoLor(JsonUtil.optString(json, "minoLorId"), JsonUtil.optString(json, "name"),
                DateTimeUtil.parseUtcDate(JsonUtil.optString(json, "startDateTime")),
                DateTimeUtil.parseUtcDate(JsonUtil.optString(json, "endDateTime")),
                JsonUtil.optBoolean(json, "createRequestAllowed"), JsonUtil.optString(json, "eventType"),
                JsonUtil.optString(json, "age"), JsonUtil.optString(json, "gender"), teams, players);
    }
}
