/*
 * Handles drag events on one cell of the lineup slot grid and moves the dragged player marker,
 * which arrives as the drag's local state, onto a free slot. On drag start (action 1) it stores in
 * the holder's selected flag whether the player's current coordinates fall on this cell. On drop
 * (action 3) onto a cell other than the player's own, it snaps the player to the nearest free
 * slot, animates the marker there and refreshes occupancy and the save button. On drag end (action
 * 4) it restores the marker, hides the grid, releases the slot the player left and resets selected
 * to null. Drop and end read selected, so the start event must reach this listener first.
 */
package com.sap.sports.scoutone.application;

import android.util.Pair;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.DragEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import app.lineup.PlayerAnimationListener;
import app.lineup.PlayerMarker;

import com.sap.sports.scoutone.person.LineupPlayer;

public final class LineupDragListener implements View.OnDragListener {
    public final LineupPlayerHolder owner;
    /**
     * The grid index (0 to 39) of the cell this listener watches, fixed when the cell is bound.
     */
    public final int slot;

    public LineupDragListener(LineupPlayerHolder lineupPlayerHolder, int i) {
        this.owner = lineupPlayerHolder;
        this.slot = i;
    }

    @Override // android.view.View.OnDragListener
    public final boolean onDrag(View view, DragEvent dragEvent) {
        LineupPlayerHolder lineupPlayerHolder = this.owner;
        // The local state is the PlayerMarker supplied when the drag began. A drag started
        // elsewhere with other local state fails this cast.
        PlayerMarker playerMarker = (PlayerMarker) dragEvent.getLocalState();
        int action = dragEvent.getAction();
        // Actions other than 1, 3 and 4 fall through and return true. Returning true for action 1
        // is what keeps this view receiving the later events of the drag.
        if (action != 1) {
            LineupSlotAdapter lineupSlotAdapter = lineupPlayerHolder.adapter;
            int i = this.slot;
            if (action != 3) {
                if (action == 4) {
                    // A marker left fully transparent is made visible again, whatever the outcome
                    // of the drop.
                    if (playerMarker.view.getAlpha() == 0.0f) {
                        playerMarker.view.setAlpha(1.0f);
                    }
                    ((LineupEditorSection) lineupSlotAdapter.owner).slotList.setVisibility(8);
                    if (lineupPlayerHolder.selected.booleanValue()) {
                        LineupPlayer lineupPlayer = playerMarker.player;
                        // By now a successful drop has already moved the player's coordinates. If
                        // they no longer map to this cell, the cell the player started on is
                        // released.
                        if (!lineupPlayerHolder.canAcceptDrop(lineupPlayer.locationX, lineupPlayer.locationY)) {
                            ((SparseBooleanArray) lineupSlotAdapter.items).delete(i);
                        }
                    }
                    lineupPlayerHolder.selected = null;
                    return true;
                }
            } else if (!lineupPlayerHolder.selected.booleanValue()) {
                // The search starts at this cell. A result of -1 means no free slot is reachable,
                // and returning false reports the drop as failed.
                int findNearestFreeSlot = lineupSlotAdapter.findNearestFreeSlot(i);
                if (findNearestFreeSlot == -1) {
                    return false;
                }
                Pair pair = (Pair) ((SparseArray) lineupSlotAdapter.slots).get(findNearestFreeSlot);
                Double d = (Double) pair.first;
                double doubleValue = ((Double) pair.second).doubleValue();
                double d2 = d;
                // This is the drop point in the parent's coordinates: the cell's position plus the
                // event's offset inside the cell.
                float x = view.getX() + dragEvent.getX();
                float y = view.getY() + dragEvent.getY();
                LineupPlayer lineupPlayer3 = playerMarker.player;
                // The player takes the chosen slot's pitch coordinates. For example, slot 12
                // (column 2, row 2) gives x = 0 and y = 80 − 2·11.5 = 57.
                lineupPlayer3.locationX = d2;
                lineupPlayer3.locationY = Double.valueOf(doubleValue);
                int i2 = playerMarker.insetX;
                int i3 = playerMarker.insetY;
                View view2 = playerMarker.view;
                double d3 = doubleValue;
                // The marker is first placed at the drop point, offset by its insets, aligned to
                // the parent's start (rule 20, value -1 for true) and sized to wrap its content
                // (-2).
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
                layoutParams.addRule(20, -1);
                layoutParams.setMargins(((int) x) - i2, ((int) y) - i3, 0, 0);
                view2.setLayoutParams(layoutParams);
                // Slide the marker from the drop point to its snapped slot position
                TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, (playerMarker.leftMargin() - x) + i2, 0.0f, (playerMarker.topMargin() - y) + i3);
                // The slide lasts 200 ms. fillAfter keeps the marker at its end position after the
                // animation finishes. The listener receives the marker and the slot's y value.
                translateAnimation.setDuration(200L);
                translateAnimation.setFillAfter(true);
                translateAnimation.setAnimationListener(new PlayerAnimationListener(playerMarker, d3));
                view2.startAnimation(translateAnimation);
                ((SparseBooleanArray) lineupSlotAdapter.items).put(findNearestFreeSlot, true);
                // Occupancy is rebuilt from every visible player's coordinates, which now include
                // the snapped position, and the grid rebinds. The save button then follows the
                // changed lineup.
                lineupSlotAdapter.refreshOccupancy();
                ((LineupEditorSection) lineupSlotAdapter.owner).activity.updateSaveButton();
                return true;
            }
            return true;
        }
        LineupPlayer lineupPlayer2 = playerMarker.player;
        // On drag start, selected becomes true exactly when the player's current position maps to
        // this cell.
        lineupPlayerHolder.selected = Boolean.valueOf(lineupPlayerHolder.canAcceptDrop(lineupPlayer2.location_X(), lineupPlayer2.location_Y()));
        return true;
    }
}
