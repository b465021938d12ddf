package app.compare;

import app.lineup.PlayerMarker;

import com.sap.sports.scoutone.event.FreeEventItem;

import java.util.Comparator;
import java.util.Map;
import java.util.Objects;

/**
 * Kind 1 orders scouting events by the time they are displayed at, then by name. Kind 2 orders
 * lineup markers (map entries) from the top of the field to the bottom.
 */
public final class EntryComparator implements Comparator<Object> {
    public final int kind;

    public EntryComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        if (kind == 1) {
            FreeEventItem first = (FreeEventItem) a;
            FreeEventItem second = (FreeEventItem) b;
            int result = Long.compare(first.displayDateTime, second.displayDateTime);
            if (result == 0 && !Objects.equals(first.eventName, second.eventName)) {
                // A missing name sorts first.
                result = first.eventName == null ? -1 : second.eventName == null ? 1 : first.eventName.compareTo(second.eventName);
            }
            return result;
        }
        PlayerMarker first = ((Map.Entry<String, PlayerMarker>) a).getValue();
        PlayerMarker second = ((Map.Entry<String, PlayerMarker>) b).getValue();
        return Double.compare(first.player.location_Y(), second.player.location_Y());
    }
}
