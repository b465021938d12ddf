/*
 * Models a scouting note about one player, covering three paths: creating a note locally, reading
 * one from server JSON, and writing one back as a request body. The account-based constructor
 * stamps the current time, the owner and a "TMP"-prefixed id. The JSON constructor reads server
 * fields but takes the player id from the caller. externalizeForCreate builds on
 * externalizeForUpdate, and both return null instead of throwing when title or comment is empty or
 * JSON building fails. equals and hashCode use the same fields, excluding permissionTemplateId.
 * compareTo sorts by creation time, then title, then owner name.
 */
package com.sap.sports.scoutone.note;

import app.util.JsonUtil;
import app.util.LogUtil;
import app.account2.CachedAccount;
import app.adapter.PlayerNoteParser;
import app.list.MiscUtils;
import app.util.DateTimeUtil;
import app.util.comparator.ConfigurationAccessor;

import com.sap.sports.mobile.android.persistence.BusinessObject;
import com.sap.sports.scoutone.attachment.AttachmentInfo;
import com.sap.sports.scoutone.configuration.Configuration;
import com.sap.sports.scoutone.configuration.NoteCategory;
import com.sap.sports.scoutone.person.Person;

import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * POJO object to make it simple to work with PlayerNotes
 */
public class PlayerNote implements BusinessObject, Comparable<PlayerNote> {
	private static final long serialVersionUID = 5376L;
	public static final String temporaryPrefix = "TMP";
	public static final String ENTITY_TYPE = "PlayerNote";

	/**
	 * One parser instance shared by all notes through this static field.
	 */
	static public PlayerNoteParser jsonParser = new PlayerNoteParser();

	/**
	 * Sent only by externalizeForCreate and never compared in equals or hashCode, so two notes
	 * differing only here count as equal.
	 */
	public String permissionTemplateId;
	public String playerId;
	public long createdAt;
	public String ownerId;
	public String ownerPictureId;
	public String playerNoteId;

	public String categoryId;
	public String title;
	public String comment;
	public String ownerFirstName;
	public String ownerLastName;

	/**
	 * Kept as the raw string from JSON and sent back unchanged; no date parsing happens here.
	 */
	public String referenceDate;
	public AttachmentInfo attachmentInfo;

	/**
	 * Use for a create operation
	 */
	public PlayerNote(String playerId, CachedAccount account) {
		this.playerId = playerId;
		this.createdAt = System.currentTimeMillis();
		this.ownerId = account.personId;
		this.ownerPictureId = account.personPictureId;
		// The id is "TMP" plus the 32 hex digits of a random UUID with dashes removed, upper-cased
		// in the default locale, giving 35 characters.
		this.playerNoteId = temporaryPrefix + UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.getDefault());
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof PlayerNote)) {
			return false;
		}
		PlayerNote other = (PlayerNote)o;
		return Objects.equals(this.playerNoteId, other.playerNoteId)
			&& Objects.equals(this.playerId, other.playerId)
			&& Objects.equals(this.categoryId, other.categoryId)
			&& Objects.equals(this.title, other.title)
			&& Objects.equals(this.comment, other.comment)
			&& Objects.equals(this.ownerId, other.ownerId)
			&& Objects.equals(this.ownerFirstName, other.ownerFirstName)
			&& Objects.equals(this.ownerLastName, other.ownerLastName)
			&& Objects.equals(this.ownerPictureId, other.ownerPictureId)
			&& Objects.equals(this.referenceDate, other.referenceDate)
			&& Objects.equals(this.attachmentInfo, other.attachmentInfo)
			&& this.createdAt == other.createdAt;
	}

	/**
	 * Returns null whenever externalizeForUpdate does, so the create body always holds the update
	 * fields plus permissionTemplateId and playerId.
	 */
	public JSONObject externalizeForCreate() {
		JSONObject json;
		JSONObject result = externalizeForUpdate();
		if ((result != null)) {
			try {
				// A missing template is written as an explicit JSON null, so the key is always
				// present.
				if (permissionTemplateId != null) {
					result.put("permissionTemplateId", permissionTemplateId);
				} else {
					result.put("permissionTemplateId", JSONObject.NULL);
				}
				result.put("playerId", playerId);
				json = result;
			} catch (JSONException e) {
				LogUtil.logError(this.getClass(), "Error during JSON externalization", e);
				json = null;
			}
		} else {
			json = null;
		}
		return json;
	}

	public JSONObject externalizeForUpdate() {
		JSONObject json;
		JSONObject result = new JSONObject();

		/* Make sure mandatory fields are filled */
		if (!title.equals("") && !comment.equals("")) {
			try {
				result.put("title", title);
				result.put("comment", comment);
				// Null categoryId and referenceDate become explicit JSON nulls rather than missing
				// keys, e.g. {"title":"a","comment":"b","categoryId":null,"referenceDate":null}.
				if (categoryId != null) {
					result.put("categoryId", categoryId);
				} else {
					result.put("categoryId", JSONObject.NULL);
				}
				if (referenceDate != null) {
					result.put("referenceDate", referenceDate);
				} else {
					result.put("referenceDate", JSONObject.NULL);
				}
				json = result;
			} catch (JSONException e) {
				LogUtil.logError(this.getClass(), "Error during JSON externalization", e);
				json = null;
			}
		} else {
			LogUtil.logErrorMessage("Not all required fields are filled", this.getClass());
			json = null;
		}
		return json;
	}

	/**
	 * Looks the category id up in the playerNoteCategories map of the account's configuration.
	 * Returns null when the note has no category, when no configuration or map is loaded, or when
	 * the id has no entry.
	 */
	public String getCategoryName(CachedAccount account) {
		String res;
		if (categoryId == null) {
			res = null;
		} else {
			String note = categoryId;
			Configuration cfg = (Configuration) ConfigurationAccessor.obtain(account).getValue();
			NoteCategory cat = (cfg != null && cfg.playerNoteCategories!=null) ? cfg.playerNoteCategories.get(note) : null;
			res = (cat != null) ? cat.categoryName : null;
		}
		return res;
	}

	public String getFullName() {
		return Person.getFullName(ownerFirstName, ownerLastName, null);
	}

	@Override
	public String getObjectId() {
		return playerNoteId;
	}

	@Override
	public String getObjectType() {
		return ENTITY_TYPE;
	}

	/**
	 * Groups stored notes per player, e.g. playerId "P1" gives "PlayerNote-P1".
	 */
	@Override
	public String getPersistenceType() {
		return "PlayerNote-" + playerId;
	}

	/**
	 * Each field's hash is added and the running value rotated left by 11 bits, so field order
	 * affects the result. It covers the same fields as equals, keeping equal notes at equal
	 * hashes.
	 */
	@Override
	public int hashCode() {
		int hash=0;
		int rot = 11;
		hash = Integer.rotateLeft(hash+Objects.hashCode(comment), rot);
		hash = Integer.rotateLeft(hash+Objects.hashCode(title), rot);
		hash = Integer.rotateLeft(hash+Objects.hashCode(playerNoteId), rot);
		hash = Integer.rotateLeft(hash+Objects.hashCode(playerId), rot);
		hash = Integer.rotateLeft(hash+Objects.hashCode(categoryId), rot);
		hash = Integer.rotateLeft(hash+Objects.hashCode(ownerId), rot);
		hash = Integer.rotateLeft(hash+Objects.hashCode(ownerFirstName), rot);
		hash = Integer.rotateLeft(hash+Objects.hashCode(ownerLastName), rot);
		hash = Integer.rotateLeft(hash+Objects.hashCode(ownerPictureId), rot);
		hash = Integer.rotateLeft(hash+Objects.hashCode(Long.valueOf(createdAt)), rot);
		hash = Integer.rotateLeft(hash+Objects.hashCode(referenceDate), rot);
		hash = hash+Objects.hashCode(attachmentInfo);
		return hash;
	}

	/**
	 * False when the note has no owner; otherwise compares the owner with the account's person id.
	 */
	public boolean isMine(CachedAccount account) {
		return ownerId != null && ownerId.equals(account.personId);
	}
	public void setPermissionTemplateId(String permissionTemplateId) {
		this.permissionTemplateId = permissionTemplateId;
	}

	@Override
	public int compareTo(PlayerNote o) {
		/* default sort order: oldest note first */
		int res = Long.compare(createdAt, o.createdAt);
		/* In case the NoteItem was created at the same time (not very likely but it's possible)
		 * compare it's title */
		if (res == 0) {
			String a = title;
			String b = o.title;
			res = MiscUtils.collator.compare(a, b);
		}
		/* if everything is equal order it by owner name */
		if (res == 0) {
			String a = getFullName();
			String b = o.getFullName();
			res = MiscUtils.collator.compare(a, b);
		}
		return res;
	}

	/**
	 * permissionTemplateId stays null here. createdAt comes from a UTC date string converted by
	 * DateTimeUtil.
	 */
	public PlayerNote(JSONObject json, String playerId) throws JSONException {
		playerNoteId = JsonUtil.optString(json, "playerNoteId");
		categoryId = JsonUtil.optString(json, "categoryId");
		title = JsonUtil.optString(json, "title");
		comment = JsonUtil.optString(json, "comment");
		ownerId = JsonUtil.optString(json, "ownerId");
		ownerFirstName = JsonUtil.optString(json, "ownerFirstName");
		ownerLastName = JsonUtil.optString(json, "ownerLastName");
		ownerPictureId = JsonUtil.optString(json, "ownerPictureId");
		createdAt = DateTimeUtil.parseUtcDate(JsonUtil.optString(json, "createdAt"));
		referenceDate = JsonUtil.optString(json, "referenceDate");
		JSONObject attachments = JsonUtil.optJSONObject(json, "attachments");
		// attachmentInfo stays null when the JSON has no "attachments" object.
		attachmentInfo = (attachments != null) ? new AttachmentInfo(attachments) : null;
		this.playerId = playerId;
	}
}
