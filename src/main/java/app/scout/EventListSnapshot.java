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

    /** The new list; the same as events. */
    public EventList getEventList() {
        return events;
    }

    /** True when an item was added, removed or moved to another day. */
    public boolean getHasMajorChange() {
        return Boolean.TRUE.equals(changed);
    }

    /** The ids of items edited within the same days; the same as changedIds. */
    public HashSet<String> getChangedEventIds() {
        return changedIds;
    }
}
