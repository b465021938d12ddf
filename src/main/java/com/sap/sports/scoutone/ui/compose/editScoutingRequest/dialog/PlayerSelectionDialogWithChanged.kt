/*
 * Stores a model and a dismiss callback; invoking it as a composable renders PlayerSelectionDialog
 * with those same two values.
 */
package com.sap.sports.scoutone.ui.compose.editScoutingRequest.dialog

import androidx.compose.runtime.Composable
import app.reportlist.ScoutingRequestViewModel

@Suppress("FunctionName")
internal class PlayerSelectionDialogWithChanged(
    private val model: ScoutingRequestViewModel,
    private val onDismiss: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        PlayerSelectionDialog(
            model,
            onDismiss,
        )
    }
}
