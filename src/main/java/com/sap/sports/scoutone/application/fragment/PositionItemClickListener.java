/*
 * Applies a position chosen from a list to the edited report, clearing the exact position when it
 * no longer fits, then redraws the row and saves. ExactPositionClickListener does the reverse
 * adjustment when an exact position is chosen.
 */
package com.sap.sports.scoutone.application.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.sap.sports.scoutone.sportstype.ExactPosition;
import com.sap.sports.scoutone.sportstype.Position;

public final class PositionItemClickListener implements AdapterView.OnItemClickListener
{
    public final PlayerInfoViewHolder owner;
    public final int index;

    public PositionItemClickListener(PlayerInfoViewHolder owner, int index)
    {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
        ReportSectionAdapter adapter = (ReportSectionAdapter)this.owner.adapter;
        ReportPositionFragment fragment = adapter.owner;
        // The clicked index reads fragment.positions directly, so the list shown must be in the
        // same order.
        fragment.lineupPosition = (Position)fragment.positions.get(position);
        String playerLineupPosition = fragment.lineupPosition.valueId;
        fragment.scoutingReport.playerLineupPosition = playerLineupPosition;
        ExactPosition exactPosition = fragment.lineupExactPosition;
        // Example: with an exact position allowing ids {A, B}, choosing position C clears the
        // exact position, while choosing A keeps it.
        if (exactPosition != null && !exactPosition.positionValueIds.contains(playerLineupPosition))
        {
            fragment.lineupExactPosition = null;
            fragment.scoutingReport.playerLineupExactPosition = null;
        }
        adapter.notifyItemChanged(index);
        fragment.onSaveReport();
    }
}
