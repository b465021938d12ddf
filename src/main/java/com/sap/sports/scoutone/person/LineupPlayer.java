/*
 * Extends a player with lineup data: shirt number, start-lineup flag, exact position and pitch
 * coordinates. Coordinates are clamped to x in [-85, 85] and y in [0, 85]; a missing x defaults to
 * -42.5 and a missing y to 42.5. The relPosition methods map the clamped values to fractions
 * between 0 and 1. externalize sends only the id, the flag and, for start-lineup players, the
 * coordinates. Ordering is by full name.
 */
package com.sap.sports.scoutone.person;

import app.persistence.sync.PersistenceViewHelper;
import app.util.JsonUtil;
import app.util.LogUtil;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class LineupPlayer extends Player<LineupPlayer> {
	private static final long serialVersionUID = 4104L;
	static public LineupPlayerParser jsonParser = new LineupPlayerParser();

	static public PersistenceViewHelper playerFactory;

	/*
	 * Constructor
	 *
	 * copy constructor for external instantiation
	 */
	public LineupPlayer(Player player) {
		super(player);
		if (player instanceof ScoutingRequestPlayer) {
			ScoutingRequestPlayer sPlayer = (ScoutingRequestPlayer)player;
			this.shirtNumber = sPlayer.shirtNumber;
		}
	}

	public String shirtNumber;

	public boolean withinStartLineup;
	public String exactPosition;

	public Double locationX;
	public Double locationY;

	/**
	 * Constructor
	 *
	 * create a lineup player based on a json object
	 */
	public LineupPlayer(JSONObject json, String personIdKey) throws JSONException {
		super(json, personIdKey);
		withinStartLineup = JsonUtil.optBoolean(json, "withinStartLineup");
		exactPosition = JsonUtil.optString(json, "exactPosition");
		shirtNumber = JsonUtil.optString(json, "shirtNumber");
		locationX = JsonUtil.optDouble(json, "locationX");
		locationY = JsonUtil.optDouble(json, "locationY");
	}

	/**
	 * Creates the shared helper on the first call and returns the same instance afterwards.
	 */
	static public PlayerConverter getPlayerFactory() {
		if (playerFactory == null) {
			playerFactory = new PersistenceViewHelper(14);
		}
		return playerFactory;
	}

	/**
	 * Examples: 100 gives 85, -90 gives -85, 12.5 stays 12.5, and null gives -42.5.
	 */
	public final double clampedLocationX() {
		Double x;
		if (locationX == null) {
			x = null;
		} else {
			if (locationX < -85.0) {
				x = -85.0;
			} else if (locationX > 85.0) {
				x = 85.0;
			} else {
				x = locationX;
			}
		}
		return (x != null) ? x.doubleValue() : -42.5;
	}

	/**
	 * Examples: -3 gives 0, 90 gives 85, and null gives 42.5.
	 */
	public final double clampedLocationY() {
		Double y;
		if (locationY == null) {
			y = null;
		} else {
			if (locationY < 0.0) {
				y = 0.0;
			} else if (locationY > 85.0) {
				y = 85.0;
			} else {
				y = locationY;
			}
		}
		return (y != null) ? y.doubleValue() : 42.5;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof LineupPlayer)) {
			return false;
		}
		LineupPlayer other = (LineupPlayer)o;
		return super.equals(other)
			&& this.withinStartLineup == other.withinStartLineup
			&& Objects.equals(this.exactPosition, other.exactPosition)
			&& Objects.equals(this.shirtNumber, other.shirtNumber)
			&& Objects.equals(this.locationX, other.locationX)
			&& Objects.equals(this.locationY, other.locationY)
			;
	}

	public JSONObject externalize() {
		JSONObject resultJson = new JSONObject();
		try {
			resultJson.put("playerId", personId);
			resultJson.put("withinStartLineup", withinStartLineup);
			// Coordinates are sent only for start-lineup players with a value; a bench player or a
			// missing coordinate becomes JSON null. Any exception during building makes the method
			// log and return null.
			resultJson.put("locationX", ((withinStartLineup && (locationX != null)) ? locationX : JSONObject.NULL));
			resultJson.put("locationY", ((withinStartLineup && (locationY != null)) ? locationY : JSONObject.NULL));
			return resultJson;
		} catch (Exception e) {
			LogUtil.logError(this.getClass(), "Error during JSON externalization", e);
			return null;
		}
	}

	/**
	 * Prefixes the shirt number when known, e.g. number "7" and short name "Doe" give "7 Doe".
	 */
	@Override
	public String getShortName() {
		String n = super.getShortName();
		if (shirtNumber != null) {
			n = shirtNumber + " " + n;
		}
		return n;
	}

	@Override
	public int hashCode() {
		int hash = 0;
		int rot = 11;
		hash = Integer.rotateLeft(hash+(this.withinStartLineup ? 1 : 0), rot);
		hash = Integer.rotateLeft(hash+Objects.hashCode(this.exactPosition), rot);
		hash = Integer.rotateLeft(hash+Objects.hashCode(this.shirtNumber), rot);
		// Coordinates are floored before hashing, so 12.3 and 12.9 contribute the same value.
		// Equal Doubles always floor equally, so hashing stays consistent with equals.
		int lx = (this.locationX != null) ? (int)Math.floor(this.locationX) : 0;
		hash = Integer.rotateLeft(hash+lx, rot);
		int ly = (this.locationY != null) ? (int)Math.floor(this.locationY) : 0;
		hash = Integer.rotateLeft(hash+ly, rot);
		hash = hash + super.hashCode();
		return hash;
	}

	/**
	 * @return clamped x-coordinate
	 */
	public double location_X() {
		return clampedLocationX();
	}

	/**
	 * @return clamped y-coordinate
	 */
	public double location_Y() {
		return clampedLocationY();
	}

	/**
	 * Maps clamped x from [-85, 85] to [0, 1]: -85 gives 0, 0 gives 0.5, and a missing x gives
	 * (-42.5 + 85) / 170 = 0.25.
	 */
	public double relPositionX() {
		return (clampedLocationX() + 85.0) / 170.0;
	}

	/**
	 * Inverts the y axis: y 85 gives 0, y 0 gives 1, and a missing y gives 0.5.
	 */
	public double relPositionY() {
		return (85.0 - clampedLocationY()) / 85.0;
	}

	@Override
	public int compareTo(LineupPlayer o) {
		return compareByName(o);
	}

}
