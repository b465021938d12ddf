/*
 * Holds one scout's report on a player, tied to a match or a scouting event, with ratings,
 * comment, categories, tags and attachments. A report is either created on the device from the
 * account and player, optionally taking its event data from a scouting request or an event, or
 * read back from JSON. externalize writes it out again as JSON. Rating lookups go through the
 * account's configured rating systems. Equality covers the stored fields, ordering uses event date
 * and then change time, and the BusinessObject methods supply the id and a per-player storage
 * group.
 */
package com.sap.sports.scoutone.report;

import app.account2.CachedAccount;
import app.report.list.ReportJsonParser;
import app.util.DateTimeUtil;
import app.util.JsonUtil;
import app.util.LogUtil;
import app.util.comparator.ConfigurationAccessor;

import com.sap.sports.mobile.android.persistence.BusinessObject;
import com.sap.sports.scoutone.attachment.AttachmentInfo;
import com.sap.sports.scoutone.configuration.Category;
import com.sap.sports.scoutone.configuration.RatingSystem;
import com.sap.sports.scoutone.event.MinoLor;
import com.sap.sports.scoutone.match.Match;
import com.sap.sports.scoutone.match.MatchItem;
import com.sap.sports.scoutone.person.Person;
import com.sap.sports.scoutone.person.Player;
import com.sap.sports.scoutone.request.ScoutingRequest;
import com.sap.sports.scoutone.tagging.TagAssignment;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScoutingReport implements BusinessObject, Comparable<ScoutingReport> {
    public static final String ENTITY_TYPE = "Report";

    private static final long serialVersionUID = 4416L;

    public static ReportJsonParser jsonParser = new ReportJsonParser();

    public String reportId;
    public String playerId;
    public String playerTeamName;
    public String scoutingReportAge;
    public String scoutId;
    public String scoutFirstName;
    public String scoutLastName;
    public String entityId;    // ID of the entity, <matchId> or <eventId>
    public String entityType;  // <MATCH> or <SCOUTING_EVENT>
    public String eventName;
    public long   eventDate;
    public long   endEventDate;
    public boolean editable;

    public String templateId;
    public String templateName;
    public Integer rating;
    public Integer potential;
    public String  comment;
    public boolean extraordinary;
    public String  playerLineupPosition;
    public String playerLineupExactPosition;
    public List<Category> categories;
    public List<TagAssignment> tagAssignments;
    public AttachmentInfo attachmentInfo;

    public long   timestamp;    // Date of last change

    // Transient member representing additional data rather than meta information.
    public transient ScoutingRequest request;
    public transient Serializable event;  // Match or MinoLor object

    /**
     * A new report gets a 32-character uppercase hex id from a random UUID with its hyphens
     * removed. The JSON constructor does not call this one, so a parsed report keeps whatever id
     * the JSON holds, possibly null.
     */
    public ScoutingReport() {
        this.reportId = UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.getDefault());
    }

    /**
     * Filled by the JSON constructor; not part of equals, hashCode or externalize.
     */
    public MatchItem matchItem; // optional match object for match based reports

    public ScoutingReport(CachedAccount account, Player player) {
        this();

        this.playerId = player.personId;
        // Creation time serves as both change time and event date until a request or event
        // replaces the date.
        this.timestamp = this.eventDate = System.currentTimeMillis();
        this.editable = true;

        this.scoutId = account.personId;
        if (account.personName != null) {
            // Splits at the first run of spaces into at most two parts: "X Y Z" gives first name
            // "X" and last name "Y Z". A single word becomes the last name and leaves the first
            // name null.
            String[] parts = account.personName.split(" +", 2);
            if (parts.length == 2) {
                this.scoutFirstName = parts[0];
                this.scoutLastName = parts[1];
            } else {
                this.scoutLastName = account.personName;
            }
        }
    }

    public ScoutingReport(CachedAccount account, Player player, ScoutingRequest request) {
        this(account, player);

        // Without a request, the report keeps the defaults set above, including an event date of
        // now.
        if (request != null) {
            this.entityType = request.entityType;
            this.entityId = request.entityId;
            this.eventName = request.eventName;
            this.eventDate = request.startTime;
            this.endEventDate = request.endTime;
        }
    }

    public ScoutingReport(CachedAccount account, Player player, Serializable event) {
        this(account, player);

        // A null event leaves entityType and entityId null and the event date at creation time.
        if (event == null)
            return;

        Match match = null;
        MinoLor minoLor = null;
        // Any event that is not a Match is cast to MinoLor, so other types throw
        // ClassCastException. For a Match, eventName stays null and endEventDate stays 0.
        if (event instanceof Match) {
            this.entityType = "MATCH";
            match = (Match) event;
        } else {
            this.entityType = "SCOUTING_EVENT";
            minoLor = (MinoLor) event;
        }
        this.entityId = match != null ? match.matchId : minoLor.getEventId();
        this.eventName = minoLor != null ? minoLor.getEventName() : null;
        this.eventDate = match != null ? match.startDateTime : minoLor.getStartDateTime();
        this.endEventDate = minoLor != null ? minoLor.getEndDateTime() : 0;
    }

    public ScoutingReport(JSONObject jo) throws JSONException {
        // The id is read under reportId, while externalize writes it as scoutingReportId.
        this.reportId = JsonUtil.optString(jo, "reportId");
        this.scoutingReportAge = JsonUtil.optString(jo, "scoutingReportAge");
        this.playerId = JsonUtil.optString(jo, "playerId");
        this.playerLineupPosition = JsonUtil.optString(jo, "playerLineupPosition");
        this.playerLineupExactPosition = JsonUtil.optString(jo, "playerLineupExactPosition");

        this.scoutId = JsonUtil.optString(jo, "scoutId");
        this.scoutFirstName = JsonUtil.optString(jo, "scoutFirstName");
        this.scoutLastName = JsonUtil.optString(jo, "scoutLastName");

        this.timestamp = DateTimeUtil.parseUtcDate(JsonUtil.optString(jo, "timestamp"));

        this.templateId = JsonUtil.optString(jo, "templateId");
        this.templateName = JsonUtil.optString(jo, "templateName");
        this.rating = JsonUtil.optInteger(jo, "rating");
        this.potential = JsonUtil.optInteger(jo, "potential");
        this.comment = JsonUtil.optString(jo, "comment");
        // An empty comment is stored as null so it behaves like a missing one in equals and
        // externalize.
        if (this.comment != null && this.comment.length() == 0) {
            this.comment = null;
        }
        this.extraordinary = JsonUtil.optBoolean(jo,"extraordinary");

        this.entityType = JsonUtil.optString(jo, "entityType");
        this.entityId = JsonUtil.optString(jo, "entityId");
        this.eventName = JsonUtil.optString(jo, "eventName");
        this.eventDate = DateTimeUtil.parseUtcDate(JsonUtil.optString(jo, "eventDate"));
        this.endEventDate = DateTimeUtil.parseUtcDate(JsonUtil.optString(jo, "endEventDate"));
        this.editable = JsonUtil.optBoolean(jo, "editable");
        this.playerTeamName = JsonUtil.optString(jo, "playerTeamName");

        // A match item is built only for MATCH reports that have an entity id and a match JSON
        // object. Its id and start time are taken from the report so that both agree.
        if (Objects.equals(this.entityType, "MATCH") && this.entityId != null) {
            JSONObject matchJson = JsonUtil.optJSONObject(jo, "match");
            if (matchJson != null) {
                this.matchItem = new MatchItem(matchJson);
                this.matchItem.matchId = this.entityId;
                this.matchItem.startDateTime = this.eventDate;
            }
        }

        this.categories = Category.jsonParser.parseArray(JsonUtil.optJSONArray(jo, "categories"));

        JSONArray jsonTagAssignments = JsonUtil.optJSONArray(jo, "tagAssignments");
        // The list is always created, so a parsed report has an empty rather than null tag list
        // when the key is missing. Each array entry is read as a string and wrapped.
        this.tagAssignments = new LinkedList<>();
        if (jsonTagAssignments != null) {
            for (int i = 0; i < jsonTagAssignments.length(); i++) {
                TagAssignment tagAssignment = new TagAssignment(jsonTagAssignments.getString(i));
                this.tagAssignments.add(tagAssignment);
            }
        }
        JSONObject jsonAttachments = JsonUtil.optJSONObject(jo, "attachments");
        // Null when the JSON has no attachments object.
        this.attachmentInfo = jsonAttachments != null ? new AttachmentInfo(jsonAttachments) : null;
    }

    /**
     * Only the id is checked, so a report parsed without reportId is invalid.
     */
    public boolean isValid() {
        return reportId != null;
    }

    /**
     * Looks up the global rating system in the account's configuration and maps the overall rating
     * to its display character. Returns null when no such system is configured. The next two
     * methods do the same for the icon id and the text.
     */
    public String getOverallRatingCharacter(CachedAccount account) {
        RatingSystem ratingSystem = ConfigurationAccessor.obtain(account).getGlobalRatingSystem();
        if (ratingSystem == null) return null;
        return ratingSystem.getRatingCharacter(rating);
    }

    public Integer getOverallRatingIconId(CachedAccount account) {
        RatingSystem ratingSystem = ConfigurationAccessor.obtain(account).getGlobalRatingSystem();
        if (ratingSystem == null) return null;
        return ratingSystem.getRatingIconId(rating);
    }

    public String getOverallRatingText(CachedAccount account) {
        RatingSystem ratingSystem = ConfigurationAccessor.obtain(account).getGlobalRatingSystem();
        if (ratingSystem == null) return null;
        return ratingSystem.getRatingText(rating);
    }

    /**
     * Same three lookups for the potential value, but against the potential rating system.
     */
    public String getPotentialRatingCharacter(CachedAccount account) {
        RatingSystem ratingSystem = ConfigurationAccessor.obtain(account).getPotentialRatingSystem();
        if (ratingSystem == null) return null;
        return ratingSystem.getRatingCharacter(potential);
    }

    public Integer getPotentialRatingIconId(CachedAccount account) {
        RatingSystem ratingSystem = ConfigurationAccessor.obtain(account).getPotentialRatingSystem();
        if (ratingSystem == null) return null;
        return ratingSystem.getRatingIconId(potential);
    }

    public String getPotentialRatingText(CachedAccount account) {
        RatingSystem ratingSystem = ConfigurationAccessor.obtain(account).getPotentialRatingSystem();
        if (ratingSystem == null) return null;
        return ratingSystem.getRatingText(potential);
    }

    /**
     * Builds the scout's name, not the player's, from the stored first and last name.
     */
    public String getFullName() {
        return Person.getFullName(scoutFirstName, scoutLastName, null);
    }

    public boolean isMine(CachedAccount account) {
        // False when the report has no scout id.
        return this.scoutId != null && this.scoutId.equals(account.personId);
    }

    /**
     * Writes the fields sent out. Team name, editable, timestamp, scout id and names, attachments
     * and the match item are not written. Any exception is logged and turns the result into null,
     * so callers must handle a null return.
     */
    public JSONObject externalize() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("scoutingReportId", this.reportId);
            jo.put("scoutingReportAge", this.scoutingReportAge);
            jo.put("playerId", this.playerId);
            jo.put("playerLineupPosition", this.playerLineupPosition);
            jo.put("playerLineupExactPosition", this.playerLineupExactPosition);
            jo.put("entityType", this.entityType);
            jo.put("entityId", this.entityId);
            jo.put("eventName", this.eventName);
            // Dates of 0 or less are written as JSON null instead of an ISO string.
            jo.put("eventDate", this.eventDate > 0 ? DateTimeUtil.formatIso(this.eventDate) : JSONObject.NULL);
            jo.put("endEventDate", this.endEventDate > 0 ? DateTimeUtil.formatIso(this.endEventDate) : JSONObject.NULL);
            JsonUtil.putOrNull(jo, "templateId", this.templateId);
            JsonUtil.putOrNull(jo, "templateName", this.templateName);
            JsonUtil.putOrNull(jo, "rating", this.rating);
            // A null potential leaves the key out entirely, whereas rating is always handed to
            // putOrNull.
            if (this.potential != null) {
                JsonUtil.putOrNull(jo, "potential", this.potential);
            }
            JsonUtil.putOrNull(jo, "comment", this.comment);
            jo.put("extraordinary", this.extraordinary);

            JSONArray jsonCategories = new JSONArray();
            if (this.categories != null) {
                for (Category category : this.categories) {
                    jsonCategories.put(category.externalize());
                }
            }
            jo.put("categories", jsonCategories);

            JSONArray jsonTagAssignments = new JSONArray();
            if (this.tagAssignments != null) {
                for (int i = 0; i < this.tagAssignments.size(); i++) {
                    // Only each assignment's tag string is written, in list order.
                    jsonTagAssignments.put(i, this.tagAssignments.get(i).getTag());
                }
            }
            jo.put("tagAssignments", jsonTagAssignments);
            return jo;
        } catch (Exception e) {
            LogUtil.logError(this.getClass(), "Error during JSON externalization", e);
        }
        return null;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, leaving out request, event and matchItem. A
        // new field must be added to both methods to keep them consistent.
        return Objects.hash(reportId, playerId, playerLineupPosition, playerLineupExactPosition, playerTeamName,
                scoutingReportAge, scoutId, scoutFirstName, scoutLastName, entityType, entityId,
                eventName, eventDate, endEventDate, editable, timestamp, templateId, templateName, rating, potential,
                comment, extraordinary, categories, tagAssignments, attachmentInfo);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing classes means a subclass instance never equals a plain ScoutingReport.
        if (o == null || getClass() != o.getClass()) return false;
        ScoutingReport that = (ScoutingReport) o;
        return eventDate == that.eventDate
                && endEventDate == that.endEventDate
                && editable == that.editable && timestamp == that.timestamp
                && extraordinary == that.extraordinary && Objects.equals(reportId, that.reportId)
                && Objects.equals(playerId, that.playerId)
                && Objects.equals(playerLineupPosition, that.playerLineupPosition)
                && Objects.equals(playerLineupExactPosition, that.playerLineupExactPosition)
                && Objects.equals(playerTeamName, that.playerTeamName)
                && Objects.equals(scoutingReportAge, that.scoutingReportAge)
                && Objects.equals(scoutId, that.scoutId)
                && Objects.equals(scoutFirstName, that.scoutFirstName)
                && Objects.equals(scoutLastName, that.scoutLastName)
                && Objects.equals(entityType, that.entityType)
                && Objects.equals(entityId, that.entityId)
                && Objects.equals(eventName, that.eventName)
                && Objects.equals(templateId, that.templateId)
                && Objects.equals(templateName, that.templateName)
                && Objects.equals(rating, that.rating)
                && Objects.equals(potential, that.potential)
                && Objects.equals(comment, that.comment)
                && Objects.equals(categories, that.categories)
                && Objects.equals(tagAssignments, that.tagAssignments)
                && Objects.equals(attachmentInfo, that.attachmentInfo);
    }

    @Override
    public int compareTo(ScoutingReport r) {
        // Orders by event date, then by last change: equal event dates with timestamps 5 and 7
        // give a negative result. Other fields are ignored, so different reports sharing both
        // times compare as 0.
        int result = Long.compare(this.eventDate, r.eventDate);
        if (result == 0) {
            result = Long.compare(this.timestamp, r.timestamp);
        }
        return result;
    }

    // BusinessObject Protocol

    @Override
    public String getObjectId() {
        return this.reportId;
    }

    @Override
    public String getObjectType() {
        return ENTITY_TYPE;
    }

    @Override
    public String getPersistenceType() {
        // Groups stored reports per player: playerId P7 gives Report-P7, and a null playerId gives
        // Report-null.
        return ENTITY_TYPE + "-" + this.playerId;
    }
}
