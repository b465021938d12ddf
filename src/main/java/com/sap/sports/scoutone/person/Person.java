/*
 * Base person record holding an id, first, middle and last names, and a picture id. Its
 * constructors create a person with a temporary id, copy another person, or read one from JSON
 * with a caller-chosen id key. getFullName joins the trimmed non-empty name parts with single
 * spaces, while getShortName prefers the last name. equals and hashCode cover the same five
 * fields, and isValid only requires an id.
 */
package com.sap.sports.scoutone.person;

import app.list.MiscUtils;
import app.util.JsonUtil;

import java.io.Serializable;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * Base class for persons such as players and login users
 */
public class Person implements Serializable {
	private static final long serialVersionUID = 4096L;
	public static final String temporaryPrefix = "TMP";

	static public PersonParser jsonParser = new PersonParser();

	/* create a new person with a temporary id */
	public Person(String firstName, String lastName) {
		// Same temporary-id scheme as notes: "TMP" plus 32 upper-case hex digits.
		this.personId = temporaryPrefix + UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.getDefault());
		this.firstName = firstName;
		this.lastName = lastName;
	}

	/* constructor for external instantiation */
	public Person(Person person) {
		this.personId = person.personId;
		this.firstName = person.firstName;
		this.middleName = person.middleName;
		this.lastName = person.lastName;
		this.pictureId = person.pictureId;
	}

	/**
	 * Parameters run first, last, middle, but the output order is first, middle, last. Examples:
	 * (" Ann ", "Lee", null) gives "Ann Lee"; (null, "Lee", "Q") gives "Q Lee"; all null or blank
	 * gives "".
	 */
	static public String getFullName(String first, String last, String middle)
	{
		if (first == null) {
			first = "";
		} else {
			first = first.trim();
		}

		if (middle != null) {
			middle = middle.trim();
			if (middle.length() > 0) {
				if (first.length() > 0) {
					first += " ";
				}
				first = first + middle;
			}
		}

		if (last != null) {
		  last = last.trim();
		  if (last.length() > 0) {
			  if (first.length() > 0) {
				  first += " ";
			  }
			  first = first + last;
		  }
		}
		return first;
	}

	/*
	 * Constructor
	 *
	 * create a player based on a json object
	 */
	public Person(JSONObject json, String personIdKey) throws JSONException {
		// The JSON key for the id is chosen by the caller, e.g. "playerId" in TeamPlayerParser.
		this.personId = JsonUtil.optString(json, personIdKey);
		this.firstName = JsonUtil.optString(json, "firstName");
		this.middleName = JsonUtil.optString(json, "middleName");
		this.lastName = JsonUtil.optString(json, "lastName");
		this.pictureId = JsonUtil.optString(json, "pictureId");
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Person)) {
			return false;
		}
		Person other = (Person)o;
		return   Objects.equals(this.personId, other.personId)
		      && Objects.equals(this.firstName, other.firstName)
		      && Objects.equals(this.middleName, other.middleName)
			  && Objects.equals(this.lastName, other.lastName)
			  && Objects.equals(this.pictureId, other.pictureId)
		;
	}

	/**
	 * Compares full names with the shared collator, so ordering follows that collator rather than
	 * raw character codes.
	 */
	public int compareByName(Person o) {
		String a = this.getFullName();
		String b = o.getFullName();
		return MiscUtils.collator.compare(a, b);
	}

	/**
	 * @return last, first or middle name of this person, whichever is non-null first, trimmed
	 */
	public String getShortName() {
		String n;
		// Picks the first non-null field even if it trims to empty: a lastName of "  " returns ""
		// although a firstName may be set.
		if (lastName != null) {
			n = lastName.trim();
		} else if (firstName != null) {
			n = firstName.trim();
		} else if (middleName != null) {
			n = middleName.trim();
		} else {
			n = "";
		}
		return n;
	}

	@Override
	public int hashCode() {
		int hash = 0;
		int rot = 11;
		// Same rotate-by-11 mixing as the other hashCode methods, over the fields equals compares.
		hash = Integer.rotateLeft(hash+Objects.hashCode(this.pictureId), rot);
		hash = Integer.rotateLeft(hash+Objects.hashCode(this.lastName), rot);
		hash = Integer.rotateLeft(hash+Objects.hashCode(this.middleName), rot);
		hash = Integer.rotateLeft(hash+Objects.hashCode(this.firstName), rot);
		hash = hash+Objects.hashCode(this.personId);
		return hash;
	}

	/**
	 * Parsers use this to drop entries whose JSON lacked the id key.
	 */
	public boolean isValid() {
		return personId != null;
	}

	public String getFullName() {
		return getFullName(firstName, lastName, middleName);
	}

    public String personId;
    public String firstName;
    public String middleName;
    public String lastName;
	public String pictureId;
}
