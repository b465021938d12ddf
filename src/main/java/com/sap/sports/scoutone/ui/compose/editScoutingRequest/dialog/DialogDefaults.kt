package com.sap.sports.scoutone.ui.compose.editScoutingRequest.dialog

import androidx.compose.ui.window.DialogProperties

/** Properties shared by the dialogs of the request screen. */
internal val dialogProperties: DialogProperties
    get() = EditScoutingRequestDialogDefaults.defaultDialogProperties
