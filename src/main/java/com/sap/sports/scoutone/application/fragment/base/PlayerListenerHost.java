package com.sap.sports.scoutone.application.fragment.base;

import androidx.activity.result.ActivityResultLauncher;

/**
 * Lets a fragment hand its selection callback to the host.
 */
public interface PlayerListenerHost {
    void setPlayerListener(PlayerSelectionListener playerListener);

    /** Hosts without a result launcher have no navigator. */
    default ActivityResultLauncher getNavigator() {
        return null;
    }
}
