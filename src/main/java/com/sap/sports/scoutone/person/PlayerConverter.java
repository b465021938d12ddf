package com.sap.sports.scoutone.person;

/** Interface for converting between different player classes */
public interface PlayerConverter {

	/**
	 * Returns a Player of the converter's own kind. Callers cast the result to that type.
	 */
	public Player convert(Player p);

	/** A player of the converter's kind made from another player, e.g. a search result. */
	default Player createPlayer(Player p) {
		return convert(p);
	}

}
