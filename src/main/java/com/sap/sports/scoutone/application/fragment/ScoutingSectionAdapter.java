/*
 * Lays out players for a LineupPlayerViewHolder and, after every lineup update, gives each visible
 * player marker its click and long-click listeners.
 */
package com.sap.sports.scoutone.application.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import app.account2.CachedAccount;
import app.eventlist.ActionClickListener;
import app.eventlist.ItemLongClickListener;
import app.lineup.LineupLayout;
import app.lineup.PlayerMarker;

import java.util.HashSet;
import java.util.Set;

public final class ScoutingSectionAdapter extends LineupLayout {
    public final LineupPlayerViewHolder sectionOwner;

    public ScoutingSectionAdapter(LineupPlayerViewHolder lineupPlayerViewHolder, CachedAccount cachedAccount, RelativeLayout relativeLayout) {
        super(cachedAccount, relativeLayout);
        this.sectionOwner = lineupPlayerViewHolder;
    }

    @Override
    public final void updateLineup(LayoutInflater layoutInflater, Set set) {
        // The superclass update runs first; the loop below then reads visibleIds and playersById.
        super.updateLineup(layoutInflater, set);
        for (String id : (HashSet<String>) this.visibleIds) {
            PlayerMarker playerMarker = (PlayerMarker) this.playersById.get(id);
            // Visible ids that have no marker are skipped.
            if (playerMarker != null) {
                // This ActionClickListener is the one from app.eventlist, not the class of the
                // same name in this package; it gets action 6 and the marker, and the long-click
                // listener gets action 4.
                ActionClickListener itemClickListener = new ActionClickListener(this, 6, playerMarker);
                View view = playerMarker.view;
                view.setOnClickListener(itemClickListener);
                view.setOnLongClickListener(new ItemLongClickListener(this, 4, playerMarker));
            }
        }
    }
}
