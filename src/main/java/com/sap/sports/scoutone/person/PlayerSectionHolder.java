/*
 * Holds the views of a player section header: title, add button, empty-state guide and divider. It
 * also keeps the section adapter, account, context and navigator, so that listeners built from it,
 * such as PlayerSelectionListener, can add a chosen player to a PlayerSection through
 * adapter.addPlayer.
 */
package com.sap.sports.scoutone.person;

import androidx.recyclerview.widget.RecyclerView;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import app.account2.CachedAccount;
import app.eventlist.ActionClickListener;

import com.sap.sports.scoutone.R;
import com.sap.sports.scoutone.application.fragment.base.PlayerListenerHost;

/** View holder for the header of a player section. */
public class PlayerSectionHolder extends app.event.ui.RecyclerViewHolderBase {
	public final TextView titleView;
	public final ImageButton addButton;
	public final View emptyView;
	public final View headerDivider;
	public final PlayerSectionAdapter adapter;
	public final CachedAccount app;
	public final Context context;
	public final PlayerListenerHost navigator;

	/** The navigator, which takes the selection listener of the player search. */
	public PlayerListenerHost getNavigatorAsPlayerListenerHost() {
		return navigator;
	}


	public PlayerSectionHolder(View itemView, PlayerSectionAdapter adapter, CachedAccount app, Context context, PlayerListenerHost navigator) {
		super(itemView);
		titleView = itemView.findViewById(R.id.sectionTitle);
		this.adapter = adapter;
		headerDivider = itemView.findViewById(R.id.sectionDivider);
		addButton = itemView.findViewById(R.id.buttonAddPlayer);
		emptyView = itemView.findViewById(R.id.guide);
		this.app = app;
		this.context = context;
		this.navigator = navigator;
	}

	/**
	 * Each call returns a new ActionClickListener bound to this holder and the given section, so
	 * one holder can serve whichever section it is bound to.
	 */
	public View.OnClickListener createSectionClickListener(PlayerSection section) {
		return new ActionClickListener(this, 14, section);
	}
}
