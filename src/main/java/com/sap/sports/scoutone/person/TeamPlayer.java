/*
 * A player as a member of a team, which adds a shirt number and is stored as a persistable
 * business object of type "TeamPlayer". It can be built from JSON or converted from another
 * player. It is ordered by name and compared by the player fields plus the shirt number.
 */
package com.sap.sports.scoutone.person;

import factory.IndexedPlayerFactory;
import app.util.JsonUtil;

import com.sap.sports.mobile.android.persistence.BusinessObject;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class TeamPlayer extends Player<TeamPlayer> implements BusinessObject {

    private static final long serialVersionUID = 4105L;
    public static final String ENTITY_TYPE = "TeamPlayer";
    public static IndexedPlayerFactory playerFactory;
    public String shirtNumber;
    public static TeamPlayerParser jsonParser = new TeamPlayerParser();

    public TeamPlayer(Player player) {
        super(player);
        // Takes the shirt number only when the source is a ScoutingRequestPlayer or a
        // LineupPlayer; any other player type leaves it null.
        if (player instanceof ScoutingRequestPlayer) {
            this.shirtNumber = ((ScoutingRequestPlayer) player).shirtNumber;
        }
        if (player instanceof LineupPlayer) {
            this.shirtNumber = ((LineupPlayer) player).shirtNumber;
        }
    }

    public TeamPlayer(JSONObject obj, String idPrimaryKeyName) throws JSONException {
        super(obj, idPrimaryKeyName);
        this.shirtNumber = JsonUtil.optString(obj, "shirtNumber");
    }

    public static PlayerConverter getPlayerFactory() {
        // The factory is created on the first call and kept in the static field, so every later
        // call returns the same instance.
        if (playerFactory == null) {
            playerFactory = new IndexedPlayerFactory(15);
        }
        return playerFactory;
    }

    @Override
    public boolean equals(Object o1) {
        if (!(o1 instanceof TeamPlayer)) return false;
        TeamPlayer o = (TeamPlayer) o1;
        return super.equals(o) && Objects.equals(shirtNumber, o.shirtNumber);
    }

    @Override
    public String getPersistenceType() {
        return ENTITY_TYPE;
    }

    @Override
    public String getObjectId() {
        return this.personId;
    }

    @Override
    public String getObjectType() {
        return ENTITY_TYPE;
    }

    @Override
    public int hashCode() {
        int result = 0;
        // Only the shirt number is mixed here; the superclass hash covers the player fields,
        // matching what equals compares.
        result = Integer.rotateLeft(result + Objects.hashCode(shirtNumber), 11);
        return result + super.hashCode();
    }

    @Override public int compareTo(TeamPlayer other) {
        return compareByName(other);
    }

}
