/*
 * Declares the one callback that delivers a chosen SearchPlayer.
 */
package com.sap.sports.scoutone.person;

public interface SearchPlayerListener {

	public void onPlayerSelected(SearchPlayer player);

}
