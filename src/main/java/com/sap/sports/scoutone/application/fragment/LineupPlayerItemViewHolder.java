/*
 * Player row in the lineup list whose highlight and mark states come from the report-id sets held
 * by LineupAdapter. It looks the row's person id up in those sets, so the states reflect the last
 * LineupController.refresh.
 */
package com.sap.sports.scoutone.application.fragment;

import android.view.View;

import com.sap.sports.scoutone.person.LineupPlayerHolder;

public final class LineupPlayerItemViewHolder extends LineupPlayerHolder
{
    public final LineupAdapter owner;

    public LineupPlayerItemViewHolder(LineupAdapter owner, View itemView)
    {
        super(itemView, owner.owner.context, owner.owner.host.viewModel.requestId, owner.owner.host.viewModel.eventId, owner.owner.host);
        this.owner = owner;
    }

    @Override
    public final boolean isHighlighted()
    {
        return this.owner.myReportIds.contains(lineupPlayer.personId);
    }

    @Override
    public final boolean isMarked()
    {
        return this.owner.anyReportIds.contains(lineupPlayer.personId);
    }
}
