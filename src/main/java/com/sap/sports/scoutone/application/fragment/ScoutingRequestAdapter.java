/*
 * Sectioned list of the players in a scouting request, grouped by position. The constructor builds
 * one empty section for each sports-type position whose roles include "Player", preceded by a
 * lineup placeholder section when lineups are supported. LineupController.refresh then fills these
 * sections from its player list. With no positions, a single section kept in currentSection,
 * outside sections, receives every player instead.
 */
package com.sap.sports.scoutone.application.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sap.sports.scoutone.person.LineupPlayerHolder;
import com.sap.sports.scoutone.person.PlayerSection;
import com.sap.sports.scoutone.person.PlayerSectionAdapter;
import com.sap.sports.scoutone.person.ScoutingRequestPlayer;
import com.sap.sports.scoutone.person.ScoutingRequestPlayerHolder;
import com.sap.sports.scoutone.sportstype.Position;

import java.util.Iterator;
import java.util.LinkedList;

public final class ScoutingRequestAdapter extends PlayerSectionAdapter
{
    public final LineupController owner;
    /**
     * Non-null only when there are no positions, and refresh uses it to choose between the two
     * ways of filling.
     */
    public PlayerSection currentSection;

    public ScoutingRequestAdapter(LineupController owner)
    {
        super(owner.context, ScoutingRequestPlayer.getPlayerFactory(), owner.host.navigationHost, owner.host.navigationHost == null ? null : owner.host.navigationHost.getNavigator());
        this.currentSection = null;
        this.owner = owner;
        this.sections.clear();
        this.currentSection = null;
        // Empty positions trigger setSportsType(null), which queues a remote load and leaves
        // positions empty again, so the next check takes the DUMMY branch.
        if (owner.positions.isEmpty())
            owner.setSportsType(null);
        if (owner.positions.isEmpty())
            this.currentSection = new PlayerSection("DUMMY", null, new LinkedList());
        else
        {
            if (owner.lineUp)
            {
                PlayerSection lineUpSection = new PlayerSection("LINEUP", null, new LinkedList());
                lineUpSection.add(null);
                this.sections.add(lineUpSection);
            }
            Iterator positionIterator = owner.positions.iterator();
            do
            {
                if (!positionIterator.hasNext())
                    break;
                Position position = (Position)positionIterator.next();
                // Positions whose roles lack "Player" get no section, so players with those
                // positions appear in no section after refresh.
                if (position.roleValueIds.contains("Player"))
                    this.sections.add(new PlayerSection(position.valueId, position.valueText, new LinkedList()));
            } while (true);
            Iterator sectionIterator = this.sections.iterator();
            do
            {
                if (!sectionIterator.hasNext())
                    break;
                ((PlayerSection)sectionIterator.next()).sort();
            }
            while (true);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // Position rows are bound here, lineup holders are left unbound, and every other row goes
        // to the base adapter.
        if (holder instanceof PositionViewHolder)
            ((PositionViewHolder)holder).bind(position);
        else if (!(holder instanceof LineupPlayerHolder))
            super.onBindViewHolder(holder, position);
    }

    @Override
    public final RecyclerView.ViewHolder createItemViewHolder(View itemView, int viewType)
    {
        return viewType == 2131492949 ? new PositionViewHolder(this.owner, itemView) : new ScoutingRequestPlayerHolder(itemView, this.account, this.owner.host.viewModel.requestId, this.owner.host.viewModel.eventId, this.owner.host);
    }

    @Override
    public final int getContentItemType(int position)
    {
        // The first two content positions use the position layout only when lineups are supported.
        // createItemViewHolder turns that layout into a PositionViewHolder and any other type into
        // a ScoutingRequestPlayerHolder.
        return position < 2 && this.owner.lineUp ? 2131492949 : 2131493076;
    }
}
