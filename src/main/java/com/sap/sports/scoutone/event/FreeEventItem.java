/*
 * Models one scouting event parsed from JSON and expands its time span into the points at which it
 * is shown, one per calendar day. displayTimepoints uses isMultiDay and the day truncation helper
 * to build that list, and EventList stores one copy of the item for each point. Equality covers
 * every parsed field but not displayDateTime.
 */
package com.sap.sports.scoutone.event;

import app.minolor.FreeEventParser;
import app.list.MiscUtils;
import app.util.DateTimeUtil;
import app.util.JsonUtil;

import com.sap.sports.scoutone.request.ScoutingRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class FreeEventItem implements Serializable {
	private static final long serialVersionUID = 1184288;

	public static FreeEventParser jsonParser = new FreeEventParser();

	public String age;

	/**
	 * Not read from JSON; EventList sets it on each copy to one entry of displayTimepoints.
	 */
	public long displayDateTime;

	public long endDateTime;

	public String eventId;

	public String eventName;

	public String eventType;

	public String gender;

	public long startDateTime;

	public Boolean createRequestAllowed;

	public FreeEventItem(JSONObject json) throws JSONException {
		// The id is read from the "minoLorId" key.
		eventId = JsonUtil.optString(json, "minoLorId");
		eventName = JsonUtil.optString(json, "name");
		eventType = JsonUtil.optString(json, "eventType");
		gender = JsonUtil.optString(json, "gender");
		age = JsonUtil.optString(json, "age");
		startDateTime = DateTimeUtil.parseUtcDate(JsonUtil.optString(json, "startDateTime"));
		endDateTime = DateTimeUtil.parseUtcDate(JsonUtil.optString(json, "endDateTime"));
		createRequestAllowed = JsonUtil.optBoolean(json, "createRequestAllowed");
	}

	/**
	 * The list always starts with startDateTime itself, and later points are day-truncated. If
	 * truncateToDay gives midnight, start day 1 10:00 and end day 3 15:00 yield day 1 10:00, day 2
	 * 00:00 and day 3 00:00. Start day 1 10:00 and end day 2 05:00 skip the loop, and the last-day
	 * check then adds day 2 00:00.
	 */
	public List<Long> displayTimepoints() {
		final List<Long> displayPoints = new ArrayList<>();
		displayPoints.add(startDateTime);
		if (isMultiDay()) {
			long nextBegin = startDateTime;
			// one entry per day in milliseconds until the end is reached
			while (nextBegin + 86400000L < endDateTime) {
				nextBegin = MiscUtils.truncateToDay(nextBegin + 86400000L);
				displayPoints.add(nextBegin);
			}
			// add last day
			if (nextBegin - MiscUtils.truncateToDay(endDateTime) != 0) {
				displayPoints.add(MiscUtils.truncateToDay(endDateTime));
			}
		}
		return displayPoints;
	}

	@Override
	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (!(object instanceof FreeEventItem)) {
			return false;
		}
		FreeEventItem freeEvent = (FreeEventItem) object;
		return (startDateTime == freeEvent.startDateTime) && (endDateTime == freeEvent.endDateTime) && eventId.equals(freeEvent.eventId) && Objects.equals(eventName, freeEvent.eventName)
				&& Objects.equals(age, freeEvent.age) && Objects.equals(gender, freeEvent.gender) && Objects.equals(eventType, freeEvent.eventType)
				&& Objects.equals(createRequestAllowed, freeEvent.createRequestAllowed);
	}

	/**
	 * Returns null for a missing event type instead of passing null on.
	 */
	public Integer getEventTypeTextId() {
		return eventType == null ? null : ScoutingRequest.getEventTypeTextId(eventType);
	}

	@Override
	public int hashCode() {
		return Objects.hash(eventId, eventName, startDateTime, endDateTime, age, gender, eventType, createRequestAllowed);
	}

	public boolean isMultiDay() {
		return MiscUtils.truncateToDay(startDateTime) != MiscUtils.truncateToDay(endDateTime);
	}

}
