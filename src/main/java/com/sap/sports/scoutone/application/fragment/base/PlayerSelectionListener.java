/*
 * Callback with the DetailedPlayer picked, handed to hosts through setPlayerListener.
 */
package com.sap.sports.scoutone.application.fragment.base;

import com.sap.sports.scoutone.person.DetailedPlayer;

public interface PlayerSelectionListener {
    void onPlayerSelected(DetailedPlayer player);
}
