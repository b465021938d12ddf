package com.sap.sports.scoutone.application.fragment.base;

/**
 * Lets a fragment hand its selection callback to the host.
 */
public interface PlayerListenerHost {
    void setPlayerListener(PlayerSelectionListener playerListener);
}
