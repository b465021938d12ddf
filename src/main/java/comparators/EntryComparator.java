package comparators;

import app.lineup.PlayerMarker;

import java.util.Comparator;
import java.util.Map;

/**
 * Orders the player markers of a lineup. Kind 2 sorts by the player's vertical location, so
 * markers lower on the field come later and are drawn on top.
 */
public final class EntryComparator implements Comparator<Map.Entry<String, PlayerMarker>> {
    public final int kind;

    public EntryComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Map.Entry<String, PlayerMarker> a, Map.Entry<String, PlayerMarker> b) {
        return Double.compare(a.getValue().player.location_Y(), b.getValue().player.location_Y());
    }
}
