/*
 * Row holding the lineup card. It builds a ScoutingSectionAdapter on a layout inside the row and
 * sends row clicks through a ClickDispatcher with code 10, and LineupAdapter later fills the card
 * from the controller's lineup players.
 */
package com.sap.sports.scoutone.application.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.eventlist.ClickDispatcher;

public final class LineupPlayerViewHolder extends RecyclerView.ViewHolder
{
    public final LineupController owner;
    public final ScoutingSectionAdapter playerCard;

    public LineupPlayerViewHolder(LineupController owner, View itemView)
    {
        super(itemView);
        this.owner = owner;
        playerCard = new ScoutingSectionAdapter(this, owner.host.account, (RelativeLayout)itemView.findViewById(2131296583));
        itemView.setOnClickListener(new ClickDispatcher(10, this));
    }
}
