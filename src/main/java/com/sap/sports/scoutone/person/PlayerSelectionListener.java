package com.sap.sports.scoutone.person;

import android.app.Dialog;


/** Listener used for adding a selected player to a section. */
public final class PlayerSelectionListener implements SearchPlayerListener, com.sap.sports.scoutone.application.fragment.base.PlayerSelectionListener {

	public final Dialog dialog;
	public final PlayerSection section;
	public final PlayerSectionHolder owner;

	/**
	 * After a player is added to the section, the dialog is dismissed.
	 */
	public PlayerSelectionListener(PlayerSectionHolder owner, PlayerSection section, Dialog dialog) {
		this.owner = owner;
		this.section = section;
		this.dialog = dialog;
	}

	@Override
	public void onPlayerSelected(SearchPlayer player) {
		PlayerSectionAdapter adapter = owner.adapter;
		adapter.addPlayer(section, player);
		dialog.dismiss();
	}

	/** Converts the selected player to a SearchPlayer and adds it to the section. */
	@Override
	public void onPlayerSelected(DetailedPlayer player) {
		PlayerSectionHolder playerSectionHolder = owner;
		// The detailed player is converted through the SearchPlayer factory, so the section
		// receives a SearchPlayer just as in onPlayerSelected.
		SearchPlayer converted = (SearchPlayer)SearchPlayer.getPlayerFactory().convert(player);
		PlayerSectionAdapter adapter = playerSectionHolder.adapter;
		adapter.addPlayer(section, converted);
		dialog.dismiss();
	}

}
