/*
 * Editor view of the lineup pitch. On top of LineupLayout it lays a RecyclerView grid of 40 drop
 * slots, driven by LineupSlotAdapter. It shows an empty-state label while no player is visible and
 * wires each player marker for long-click dragging and click actions. The occupancy of the slot
 * grid is recomputed whenever the lineup is redrawn.
 */
package com.sap.sports.scoutone.application;

import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sap.sports.scoutone.R;

import androidx.recyclerview.widget.RecyclerView;

import app.account2.CachedAccount;
import app.eventlist.ActionClickListener;
import app.eventlist.ActionLongClickListener;
import app.lineup.ItemLongClickListener;
import app.lineup.LineupLayout;
import app.lineup.PlayerMarker;

import java.util.Iterator;
import java.util.Set;

public final class LineupEditorSection extends LineupLayout {
    public final EditLineUpActivity activity;
    /**
     * One long-click listener (mode 1) is shared by the whole layout and by every slot cell, which
     * LineupPlayerHolder attaches.
     */
    public final ItemLongClickListener dragListener;
    public final TextView emptyLabel;
    public final LineupSlotAdapter slotAdapter;
    public final RecyclerView slotList;

    public LineupEditorSection(EditLineUpActivity editLineUpActivity, CachedAccount cachedAccount, RelativeLayout relativeLayout) {
        super(cachedAccount, relativeLayout);
        this.dragListener = new ItemLongClickListener(1, this);
        this.activity = editLineUpActivity;
        relativeLayout.setOnLongClickListener(this.dragListener);
        RecyclerView recyclerView = (RecyclerView) relativeLayout.findViewById(R.id.lineup_cells);
        this.slotList = recyclerView;
        // The slot cell height is derived from the field height provided by the superclass.
        this.slotAdapter = new LineupSlotAdapter(this, this.fieldHeight);
        recyclerView.setAdapter(this.slotAdapter);
        // The grid's own size does not depend on its contents. The adapter always reports 40 cells
        // of equal height.
        recyclerView.setHasFixedSize(true);
        TextView textView = (TextView) relativeLayout.findViewById(R.id.lineup_empty_label);
        this.emptyLabel = textView;
        RelativeLayout.MarginLayoutParams marginLayoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
        // The label gets a bottom margin of half the field height, for example 300 px for a 600 px
        // field.
        marginLayoutParams.setMargins(0, 0, 0, this.fieldHeight / 2);
        textView.setLayoutParams(marginLayoutParams);
    }

    @Override // app.lineup.LineupLayout
    public final void updateLineup(LayoutInflater layoutInflater, Set set) {
        super.updateLineup(layoutInflater, set);
        // The label shows (0) only when visibleIds is empty; otherwise it is GONE (8).
        this.emptyLabel.setVisibility(this.visibleIds.isEmpty() ? 0 : 8);
        Iterator it = this.visibleIds.iterator();
        while (it.hasNext()) {
            // Ids without a marker are skipped.
            PlayerMarker playerMarker = (PlayerMarker) this.playersById.get((String) it.next());
            if (playerMarker != null) {
                // Each marker gets a long-click listener (action 2) and a click listener (action
                // 4). refreshOccupancy reads all visible markers on every call, so the last call
                // leaves the full map.
                playerMarker.view.setOnLongClickListener(new ActionLongClickListener(this, 2, playerMarker));
                playerMarker.view.setOnClickListener(new ActionClickListener(this, 4, playerMarker));
                this.slotAdapter.refreshOccupancy();
            }
        }
    }
}
