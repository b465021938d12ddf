/*
 * Holds one shared DialogProperties, built from three fixed boolean flags when the class loads.
 */
package com.sap.sports.scoutone.ui.compose.editScoutingRequest.dialog;

import androidx.compose.ui.window.DialogProperties;

public abstract class EditScoutingRequestDialogDefaults {
    public static final DialogProperties defaultDialogProperties = new DialogProperties(true, true, false);
}
