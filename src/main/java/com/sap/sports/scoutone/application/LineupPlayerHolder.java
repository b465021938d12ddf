/*
 * View holder for one cell of the lineup slot grid. It remembers which slot index it is bound to,
 * carries a flag that is set during a drag, and decides whether given pitch coordinates fall on
 * that slot.
 */
package com.sap.sports.scoutone.application;

import app.event.ui.RecyclerViewHolderBase;

import android.util.Pair;
import android.util.SparseArray;
import android.view.View;
import android.widget.RelativeLayout;

public final class LineupPlayerHolder extends RecyclerViewHolderBase {
    public final LineupSlotAdapter adapter;
    /**
     * This is null outside a drag. LineupDragListener sets it at drag start and resets it at drag
     * end.
     */
    public Boolean selected;
    public int slotIndex;

    public LineupPlayerHolder(LineupSlotAdapter lineupSlotAdapter, View view) {
        super(view);
        this.adapter = lineupSlotAdapter;
        // The cell is full width, and its height comes from the adapter's cellHeight.
        view.setLayoutParams(new RelativeLayout.LayoutParams(-1, lineupSlotAdapter.cellHeight));
        view.setOnLongClickListener(((LineupEditorSection) lineupSlotAdapter.owner).dragListener);
    }

    /**
     * The x coordinate must map to a whole column equal to slotIndex % 5, and the ceiling of y
     * must equal the ceiling of the slot's y. For example, slot 7 (column 2, y 68.5) accepts x =
     * 0, which gives column 2.0, and y = 68.2, since ceil gives 69 on both sides. Excluded slots
     * always return false.
     */
    public final boolean canAcceptDrop(double d, double d2) {
        int i = this.slotIndex;
        LineupSlotAdapter lineupSlotAdapter = this.adapter;
        if (LineupSlotAdapter.isExcludedSlot(i)) {
            return false;
        }
        Pair pair = (Pair) ((SparseArray) lineupSlotAdapter.slots).get(this.slotIndex);
        // Column index derived from the x coordinate, rounded to four decimals
        double round = Math.round((d / 40.0d + 2.0d) * 10000.0d) / 10000.0d;
        // The first test rejects any x that lands between columns, such as x = 20, which gives
        // 2.5.
        if (Math.ceil(round) != round || ((int) round) != this.slotIndex % 5) {
            return false;
        }
        double doubleValue = ((Double) pair.second).doubleValue();
        return Math.ceil(d2) == Math.ceil(doubleValue);
    }
}
