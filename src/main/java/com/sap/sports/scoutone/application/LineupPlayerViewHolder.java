/*
 * Binds one lineup player row through the inherited LineupPlayerHolder logic, then attaches a
 * long-click listener that carries the bound player.
 */
package com.sap.sports.scoutone.application;

import android.view.View;

import com.sap.sports.scoutone.person.LineupPlayer;
import com.sap.sports.scoutone.person.LineupPlayerHolder;
import com.sap.sports.scoutone.person.Player;

import app.eventlist.ItemLongClickListener;

public final class LineupPlayerViewHolder extends LineupPlayerHolder {

    public final EditLineupAdapter owner;

    public LineupPlayerViewHolder(EditLineupAdapter owner, View view) {
        // The account comes from the owning adapter; the three remaining superclass arguments are
        // passed as null.
        super(view, owner.account, null, null, null);
        this.owner = owner;
    }

    @Override
    public void bind(int substitutionIndex, String formationItem, int position, boolean isActive,
            Player inflatedPlayer) {
        // The generic bind path casts the player to LineupPlayer, so any other Player subtype
        // arriving here throws ClassCastException.
        bindLineupPlayer(substitutionIndex, formationItem, position, isActive, (LineupPlayer) inflatedPlayer);
    }

    @Override
    public void bindLineupPlayer(int substitutionIndex, String formationItem, int position, boolean isActive,
            LineupPlayer inflatedPlayer) {
        // The listener is set after the superclass bind, and setOnLongClickListener replaces any
        // listener the view already had, so each rebind installs a listener for the newly bound
        // player.
        super.bindLineupPlayer(substitutionIndex, formationItem, position, isActive, inflatedPlayer);
        // Long click handler for the player item
        itemView.setOnLongClickListener(new ItemLongClickListener(this, 3, inflatedPlayer));
    }

}
