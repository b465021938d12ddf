package com.sap.sports.scoutone.person;

/** Interface for UI classes that display a single player, e.g. in a RecyclerView. */
public interface PlayerBinder {

	/**
	 * Implementations cast player to their own subtype, so a mismatched Player throws
	 * ClassCastException.
	 */
	public void bind(int position, String section, int count, boolean last, Player player);

}
