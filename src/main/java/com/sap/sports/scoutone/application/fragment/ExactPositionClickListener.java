/*
 * Applies an exact-position choice from a list to the report being edited and keeps the broader
 * lineup position consistent with it. The clicked index picks from the list given at construction,
 * and the choice is written to both the fragment and its scouting report. A position that doesn't
 * fit is swapped for the first one that does, and then the row is redrawn and the report saved.
 */
package com.sap.sports.scoutone.application.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.sap.sports.scoutone.sportstype.ExactPosition;
import com.sap.sports.scoutone.sportstype.Position;

import java.util.ArrayList;
import java.util.List;

public final class ExactPositionClickListener implements AdapterView.OnItemClickListener
{
    public final PlayerInfoViewHolder owner;
    public final ArrayList exactPositions;
    public final int index;

    public ExactPositionClickListener(PlayerInfoViewHolder owner, ArrayList exactPositionCodes, int index)
    {
        this.owner = owner;
        this.exactPositions = exactPositionCodes;
        this.index = index;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
        ReportSectionAdapter adapter = (ReportSectionAdapter)this.owner.adapter;
        ReportPositionFragment fragment = adapter.owner;
        // The clicked position indexes exactPositions directly, so that list must be in the same
        // order as the items shown.
        fragment.lineupExactPosition = (ExactPosition)this.exactPositions.get(position);
        fragment.scoutingReport.playerLineupExactPosition = fragment.lineupExactPosition.valueId;
        if (fragment.lineupPosition == null
            || !fragment.lineupExactPosition.positionValueIds.contains(fragment.lineupPosition.valueId))
        {
            // Example: if the exact position allows ids {A, B} and the current position is C, the
            // position is cleared here. It is then replaced by the first entry of
            // fragment.positions with id A or B, and it stays null if none match.
            fragment.lineupPosition = null;
            fragment.scoutingReport.playerLineupPosition = null;
            // pick the first position that fits the chosen exact position
            if (fragment.positions != null)
                for (Position position3 : (List<Position>) fragment.positions) {
                    if (fragment.lineupExactPosition.positionValueIds.contains(position3.valueId)) {
                        fragment.lineupPosition = position3;
                        fragment.scoutingReport.playerLineupPosition = position3.valueId;
                        break;
                    }
                }
        }
        adapter.notifyItemChanged(this.index);
        fragment.onSaveReport();
    }
}
