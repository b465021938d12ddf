package app.scout;

import com.sap.sports.scoutone.eventList.EventList;

import java.util.HashSet;

/**
 * changed TRUE marks an added, removed or day-shifted item; changedIds holds items edited within
 * the same days.
 */
public final class EventListSnapshot {
    public Boolean changed;
    public EventList events;
    public HashSet<String> changedIds;
}
