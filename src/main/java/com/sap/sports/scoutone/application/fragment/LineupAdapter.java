/*
 * Sectioned player list used by LineupController when the team has a lineup, made of a lineup
 * section with one placeholder row and a substitute section. LineupController.refresh fills the
 * substitute section and the two report-id sets, which LineupPlayerItemViewHolder then reads to
 * mark players.
 */
package com.sap.sports.scoutone.application.fragment;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sap.sports.scoutone.person.LineupPlayer;
import com.sap.sports.scoutone.person.PlayerSection;
import com.sap.sports.scoutone.person.PlayerSectionAdapter;

import java.util.HashSet;
import java.util.LinkedList;

public final class LineupAdapter extends PlayerSectionAdapter
{
    public final LineupController owner;
    /**
     * Person ids of players for which hasAnyReport is true for the current request, rebuilt in
     * LineupController.refresh.
     */
    public final HashSet anyReportIds;
    /**
     * Person ids of players for which hasMyReport is true for the current request, rebuilt in the
     * same place.
     */
    public final HashSet myReportIds;

    public LineupAdapter(LineupController owner)
    {
        super(owner.context, LineupPlayer.getPlayerFactory(), owner.host.navigationHost, owner.host.navigationHost == null ? null : owner.host.navigationHost.getNavigator());
        this.anyReportIds = new HashSet();
        this.myReportIds = new HashSet();
        this.owner = owner;
        PlayerSection lineUpSection = new PlayerSection("LINEUP", " ", new LinkedList());
        // The null entry reserves one row in the lineup section and carries no player data.
        lineUpSection.add(null);
        this.sections.add(lineUpSection);
        PlayerSection dummySection = new PlayerSection("SUBSTITUTE", owner.host.getString(2131886319), new LinkedList());
        this.sections.add(dummySection);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        if (holder instanceof LineupPlayerViewHolder)
        {
            LineupPlayerViewHolder holder2 = (LineupPlayerViewHolder)holder;
            LayoutInflater inflater = LayoutInflater.from(holder2.owner.host.getContext());
            // The lineup card is rebuilt from the controller's whole lineupPlayers set, not from
            // the row position.
            holder2.playerCard.updateLineup(inflater, holder2.owner.lineupPlayers);
        }
        else
        {
            super.onBindViewHolder(holder, position);
        }
    }

    @Override
    public final RecyclerView.ViewHolder createItemViewHolder(View itemView, int viewType)
    {
        return viewType == 2131492987 ? new LineupPlayerViewHolder(this.owner, itemView) : new LineupPlayerItemViewHolder(this, itemView);
    }

    @Override
    public final int getContentItemType(int position)
    {
        // Content positions 0 and 1 get the lineup layout, which createItemViewHolder turns into a
        // LineupPlayerViewHolder; all later positions become LineupPlayerItemViewHolder rows.
        return position < 2 ? 2131492987 : 2131493076;
    }
}
