/*
 * Adds position, team name and gender to a person. The type parameter lets each subclass implement
 * Comparable against its own type, and compareTo orders by full name through compareByName. The
 * copy, JSON and equals paths each extend the Person versions with these three fields.
 */
package com.sap.sports.scoutone.person;

import app.util.JsonUtil;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class Player<P extends Player> extends Person implements Comparable<P> {
	private static final long serialVersionUID = 4098L;
	static public PlayerParser jsonParser = new PlayerParser();

	/* constructor for external instantiation */
	public Player(String firstName, String lastName, String position) {
		super(firstName, lastName);
		this.position = position;
	}

	/* constructor for external instantiation */
	public Player(Player player) {
		// Copies the Person fields, then position, team name and gender.
		super(player);
		this.position = player.position;
		this.teamName = player.teamName;
		this.gender = player.gender;
	}

	/*
	 * Constructor
	 *
	 * create a player based on a json object
	 */
	public Player(JSONObject json, String personIdKey) throws JSONException {
		super(json, personIdKey);
		this.position = JsonUtil.optString(json, "position");
		this.teamName = JsonUtil.optString(json, "teamName");
		this.gender = JsonUtil.optString(json, "gender");
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Player)) {
			return false;
		}
		Player other = (Player)o;
		// Delegates to Person.equals first, so names, id and picture must also match.
		return super.equals(o)
		&&  Objects.equals(this.position, other.position)
		&&  Objects.equals(this.teamName, other.teamName)
		&&  Objects.equals(this.gender, other.gender)
		;
	}

	@Override
	public int hashCode() {
		int hash = 0;
		int rot = 11;
		hash = Integer.rotateLeft(hash+Objects.hashCode(this.teamName), rot);
		hash = Integer.rotateLeft(hash+Objects.hashCode(this.position), rot);
		hash = Integer.rotateLeft(hash+Objects.hashCode(this.gender), rot);
		// Mixes the three player fields, then adds the Person hash so both levels count.
		hash = hash + super.hashCode();
		return hash;
	}

	@Override
	public int compareTo(P o) {
		return compareByName(o);
	}

    public String position;
    public String teamName;
	public String gender;
}
