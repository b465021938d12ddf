/*
 * Binds a model and a dismiss callback to a composable object; each invocation passes both,
 * unchanged, to PlayerSelectionContent.
 */
package com.sap.sports.scoutone.ui.compose.editScoutingRequest.dialog

import androidx.compose.runtime.Composable
import app.reportlist.ScoutingRequestViewModel

/**
 * Dialog content slot that renders `PlayerSelectionContent`.
 */
@Suppress("FunctionName")
internal class PlayerSelectionDialogBody(
    private val model: ScoutingRequestViewModel,
    private val onDismiss: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        PlayerSelectionContent(
            model,
            onDismiss,
        )
    }
}
