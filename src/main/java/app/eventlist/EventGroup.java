/*
 * Models one row of the event list: a day header, one day's matches for a competition, or one
 * day's free events, with a selection flag that the adapter toggles.
 */
package app.eventlist;

import com.sap.sports.scoutone.event.FreeEventItem;
import com.sap.sports.scoutone.match.MatchItem;

import java.util.ArrayList;

public final class EventGroup {
    public final String competitionId;
    public final long date;
    public final ArrayList<FreeEventItem> events;
    public boolean selected = false;
    public final ArrayList<MatchItem> matches;

    public EventGroup(long dateTime) {
        this.date = dateTime;
        matches = null; events = null;
        competitionId = null;
    }

    public EventGroup(String competitionId, long dateTime) {
        this.date = dateTime;
        this.competitionId = competitionId;
        // A null competition id yields a free-event group, so exactly one list is created here.
        if (competitionId != null) {
            matches = new ArrayList<>();
            events = null;
        } else {
            matches = null;
            events = new ArrayList<>();
        }
    }
}
