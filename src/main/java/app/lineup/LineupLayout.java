/*
 * Sizes a field view to the screen width at its background's aspect ratio and shows one marker
 * view per starting-lineup player on it. updateLineup detaches the markers shown so far, creates
 * or reuses a PlayerMarker per person id, moves each view to its marker's margins, then calls
 * updateLayers(-1) to attach and stack them. Markers stay cached in playersById between calls,
 * while visibleIds tracks which are attached.
 */
package app.lineup;

import app.account2.CachedAccount;
import comparators.EntryComparator;
import app.util.BitmapUtil;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sap.sports.scoutone.person.LineupPlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public abstract class LineupLayout {

    public final CachedAccount context;
    public final RelativeLayout fieldView;
    public final int fieldWidth;
    public final int fieldHeight;

    public final HashSet<String> visibleIds = new HashSet<>();
    /**
     * Entries are never removed here, so a player who leaves the start lineup keeps a marker that
     * can be reused later.
     */
    public final HashMap<String, PlayerMarker> playersById = new HashMap<>();
    /** The same markers, under the name the lineup editor uses. */
    public final HashMap<String, PlayerMarker> markersById = playersById;

    public LineupLayout(CachedAccount accountData, RelativeLayout fieldLayout) {
        context = accountData;

        // Calculate field dimensions
        fieldView = fieldLayout;
        fieldWidth = BitmapUtil.getDisplayMetrics().widthPixels;
        // Height keeps the background's aspect ratio: a 1080 px screen and a 600x400 background
        // give 1080*400/600 = 720 px, so the background needs a positive intrinsic width.
        fieldHeight = fieldWidth * fieldLayout.getBackground().getIntrinsicHeight()
                / fieldLayout.getBackground().getIntrinsicWidth();
        fieldLayout.setLayoutParams(new LinearLayout.LayoutParams(fieldWidth, fieldHeight));
    }

    /**
     * Views are brought to front in the order EntryComparator(2) gives, so later entries end up on
     * top. -1 is the attach pass from updateLineup; any other value only restacks visible markers
     * whose location_Y is at least position.
     */
    public final void updateLayers(final double position) {
        ArrayList<Map.Entry<String, PlayerMarker>> items = new ArrayList<>(playersById.entrySet());
        Collections.sort(items, new EntryComparator(2));

        Iterator<Map.Entry<String, PlayerMarker>> iterator = items.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, PlayerMarker> entry = iterator.next();
            if (visibleIds.contains(entry.getKey())
                    && position <= entry.getValue().player.location_Y()) {
                View view = entry.getValue().view;
                if (position == -1) {
                    // Only valid while the view has no parent; updateLineup ensures this by
                    // removing every visible view before clearing visibleIds.
                    fieldView.addView(view);
                }
                view.bringToFront();
            }
        }
    }

    public void updateLineup(LayoutInflater inflater, Set<LineupPlayer> players) {
        // Remove all currently shown players
        for (String itemId : visibleIds) {
            PlayerMarker visiblePlayer = playersById.get(itemId);
            if (visiblePlayer != null) {
                fieldView.removeView(visiblePlayer.view);
            }
        }
        visibleIds.clear();

        // Show all new players
        for (LineupPlayer lineupPlayer : players) {
            if (!lineupPlayer.withinStartLineup) {
                continue;
            }

            // A marker is built once per person id and then reused with its view, picture and
            // insets, so only its coordinates are refreshed below.
            if (!playersById.containsKey(lineupPlayer.personId)) {
                playersById.put(lineupPlayer.personId,
                        new PlayerMarker(this, lineupPlayer, inflater));
            }
            PlayerMarker marker = playersById.get(lineupPlayer.personId);
            // Make sure the player model is updated
            marker.player.locationX = lineupPlayer.locationX;
            marker.player.locationY = lineupPlayer.locationY;

            View view = marker.view;
            RelativeLayout.LayoutParams prev = (RelativeLayout.LayoutParams) view.getLayoutParams();
            // Params are replaced only when a margin changed; the cast holds because the view was
            // inflated against the RelativeLayout field.
            if (prev.leftMargin != marker.leftMargin()
                    || prev.topMargin != marker.topMargin()) {
                RelativeLayout.LayoutParams newLayoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                newLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE);
                newLayoutParams.setMargins(marker.leftMargin(), marker.topMargin(), 0, 0);
                view.setLayoutParams(newLayoutParams);
            }

            visibleIds.add(lineupPlayer.personId);
        }
        updateLayers(-1);
    }
}
