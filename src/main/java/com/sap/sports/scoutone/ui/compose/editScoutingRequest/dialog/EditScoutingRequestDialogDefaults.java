package com.sap.sports.scoutone.ui.compose.editScoutingRequest.dialog;

import androidx.compose.ui.window.j_2;

public abstract class EditScoutingRequestDialogDefaults {
    /**
     * One instance created at class load and shared by every reader.
     */
    public static final j_2 defaultDialogProperties = new j_2(4);
}
