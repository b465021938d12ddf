package com.sap.sports.scoutone.application.fragment.base;

import com.sap.sports.scoutone.person.DetailedPlayer;

/**
 * Receives the detailed player the user picked.
 */
public interface PlayerChoiceListener {
    void onDetailedPlayerSelected(DetailedPlayer detailedPlayer);
}
