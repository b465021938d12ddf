/*
 * Holds the matches and scouting events parsed from one JSON object and sorts both lists. Each
 * event is first expanded into one copy per display day. Matches are ordered with the help of each
 * competition's position in a supplied list. Every instance reports the fixed entity name as its
 * id, object type and persistence type.
 */
package com.sap.sports.scoutone.eventList;

import app.compare.EntryComparator;
import app.eventlist.EventListParser;
import app.eventlist.ItemComparator;
import app.list.MiscUtils;
import app.util.JsonUtil;

import com.sap.sports.mobile.android.persistence.BusinessObject;
import com.sap.sports.scoutone.competition.Competition;
import com.sap.sports.scoutone.event.FreeEventItem;
import com.sap.sports.scoutone.match.MatchItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class EventList implements BusinessObject {
	private static final long serialVersionUID = 1184256;
	public static final String ENTITY_TYPE = "EventList";
	public static final String PLAYER_ENTITY_TYPE = "PlayerEventList";
	public static final String TEAM_ENTITY_TYPE = "TeamEventList";

	public static EventListParser jsonParser = new EventListParser();

	public List<FreeEventItem> events;
	public List<MatchItem> matches;

	/**
	 * Starts with two empty mutable lists, so isEmpty returns true.
	 */
	public EventList() {
		matches = new LinkedList<MatchItem>();
		events = new LinkedList<FreeEventItem>();
	}

	/**
	 * Either list stays null when its parser returns null, and it is then neither expanded nor
	 * sorted.
	 */
	public EventList(JSONObject json, List<Competition> competitionList) throws JSONException {
		matches = MatchItem.jsonParser.parseArray(JsonUtil.optJSONArray(json, "matches"));
		if ((events = FreeEventItem.jsonParser.parseList(JsonUtil.optJSONArray(json, "scoutingEvents"))) != null) {
			// one copy of each event per day it is displayed on
			List<FreeEventItem> result = new ArrayList<FreeEventItem>();
			for (FreeEventItem event : events) {
				for (long dateTime : event.displayTimepoints()) {
					// A deep copy is needed because each copy gets its own displayDateTime, and
					// setting it on the shared event would change every entry. For example, an
					// event spanning three days becomes three items that differ only in
					// displayDateTime.
					FreeEventItem newItem = (FreeEventItem) MiscUtils.deepCopy(event);
					newItem.displayDateTime = dateTime;
					result.add(newItem);
				}
			}
			// The parsed list object is refilled in place rather than replaced, so it must support
			// clear and addAll.
			events.clear();
			events.addAll(result);
		}
		if (matches != null) {
			HashMap<String, Integer> competitionIndex = new HashMap<String, Integer>();
			if (competitionList != null) {
				for (int i = 0; i < competitionList.size(); i++) {
					// Maps each competition id to its index in competitionList; when ids repeat
					// the later index wins, and a null list leaves the map empty.
					competitionIndex.put(competitionList.get(i).getCompetitionId(), i);
				}
			}
			Collections.sort(matches, new ItemComparator(0, competitionIndex));
		}
		if (events != null) {
			Collections.sort(events, new EntryComparator(1));
		}
	}

	@Override
	public boolean equals(Object object) {
		if (this == object)
			return true;
		if (!(object instanceof EventList))
			return false;
		EventList list = (EventList) object;
		return Objects.equals(matches, list.matches) && Objects.equals(events, list.events);
	}

	@Override
	public String getObjectId() {
		return ENTITY_TYPE;
	}

	@Override
	public String getObjectType() {
		return ENTITY_TYPE;
	}

	@Override
	public String getPersistenceType() {
		return ENTITY_TYPE;
	}

	@Override
	public int hashCode() {
		return Objects.hash(matches, events);
	}

	public boolean isEmpty() {
		// A null list counts the same as an empty one.
		return (matches == null || matches.isEmpty()) && (events == null || events.isEmpty());
	}
}
