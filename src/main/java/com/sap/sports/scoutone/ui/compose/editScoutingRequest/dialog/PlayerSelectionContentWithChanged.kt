/*
 * Holds a model and a dismiss callback as one composable object; each call renders
 * PlayerSelectionContent with both values, unchanged and in the same order.
 */
package com.sap.sports.scoutone.ui.compose.editScoutingRequest.dialog

import androidx.compose.runtime.Composable
import app.reportlist.ScoutingRequestViewModel

/**
 * Re-invokes `PlayerSelectionContent` with the values captured at construction.
 */
@Suppress("FunctionName")
internal class PlayerSelectionContentWithChanged(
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
