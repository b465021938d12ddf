package com.sap.sports.scoutone.application.fragment;

import app.lineup.EventInfo;
import com.sap.sports.scoutone.event.FreeEventItem;
import com.sap.sports.scoutone.event.MinoLor;
import com.sap.sports.scoutone.match.Match;
import com.sap.sports.scoutone.request.ScoutingRequest;

/**
 * What the info tab shows: a free scouting event, or a fixture (a match or a request for one).
 */
public final class EventSource {
    public final EventInfo info;
    public final Event event;
    public final Fixture fixture;

    public EventSource(EventInfo info) {
        this.info = info;
        this.event = new Event(info);
        this.fixture = new Fixture(info);
    }

    public boolean isEvent() {
        return info.isEvent();
    }

    /** Everything that is not a free event is a fixture. */
    public boolean isFixture() {
        return !info.isEvent();
    }

    /** The free event: the loaded one, else the list item it was opened from, else the request for it. */
    public static final class Event {
        public final EventInfo info;

        public Event(EventInfo info) {
            this.info = info;
        }

        public String getName() {
            MinoLor event = info.eventData.getValue();
            if (event != null) {
                return event.getEventName();
            }
            FreeEventItem item = info.freeEventItem;
            if (item != null) {
                return item.eventName;
            }
            ScoutingRequest request = info.requestData.getValue();
            return request != null ? request.eventName : null;
        }

        /** Zero when unknown. */
        public long getStartTime() {
            MinoLor event = info.eventData.getValue();
            if (event != null) {
                return event.getStartDateTime();
            }
            FreeEventItem item = info.freeEventItem;
            return item != null ? item.startDateTime : 0L;
        }

        /** Zero when unknown. */
        public long getEndTime() {
            MinoLor event = info.eventData.getValue();
            if (event != null) {
                return event.getEndDateTime();
            }
            FreeEventItem item = info.freeEventItem;
            return item != null ? item.endDateTime : 0L;
        }
    }

    /** The match: the loaded one, else its list item, else the request for it. */
    public static final class Fixture {
        public final EventInfo info;

        public Fixture(EventInfo info) {
            this.info = info;
        }

        public String getHomeName() {
            return info.teams.getHomeName();
        }

        public String getGuestName() {
            return info.teams.getAwayName();
        }

        public String getEventType() {
            ScoutingRequest request = info.requestData.getValue();
            return request != null ? request.eventType : info.eventType;
        }

        /** The scouting reason of the request; null without one. */
        public String getReason() {
            ScoutingRequest request = info.requestData.getValue();
            return request != null ? request.scoutingReason : null;
        }

        /** Zero when unknown. */
        public long getStartTime() {
            Match match = info.matchData.getValue();
            if (match != null) {
                return match.startDateTime;
            }
            if (info.matchItem != null) {
                return info.matchItem.startDateTime;
            }
            ScoutingRequest request = info.requestData.getValue();
            return request != null ? request.startTime : 0L;
        }

        /** The stadium. */
        public String getAddress() {
            Match match = info.matchData.getValue();
            if (match != null) {
                return match.stadium;
            }
            ScoutingRequest request = info.requestData.getValue();
            return request != null ? request.stadium : null;
        }

        /** The place of the stadium. */
        public String getCity() {
            Match match = info.matchData.getValue();
            if (match != null) {
                return match.location;
            }
            ScoutingRequest request = info.requestData.getValue();
            return request != null ? request.location : null;
        }
    }
}
