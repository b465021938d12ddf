/*
 * List row showing the controller's formation, or a fixed string resource when there is none;
 * clicks go through a ClickDispatcher with code 11.
 */
package com.sap.sports.scoutone.application.fragment;

import android.view.View;
import android.widget.TextView;

import app.list.BaseViewHolder;
import app.eventlist.ClickDispatcher;

public final class PositionViewHolder extends BaseViewHolder
{
    public final LineupController owner;
    public final TextView nameView;

    public PositionViewHolder(LineupController owner, View itemView)
    {
        super(itemView);
        this.owner = owner;
        this.nameView = (TextView)itemView.findViewById(2131296348);
        itemView.setOnClickListener(new ClickDispatcher(11, this));
    }

    @Override
    public final void bind(int position)
    {
        // The position is ignored and the formation is read at bind time, so the row shows
        // whatever setTeam stored last.
        if (this.owner.formation != null)
            this.nameView.setText(this.owner.formation);
        else
            this.nameView.setText(2131886643);
    }
}
