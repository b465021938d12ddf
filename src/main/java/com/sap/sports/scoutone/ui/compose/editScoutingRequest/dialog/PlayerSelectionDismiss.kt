/*
 * Dismiss-button handler that calls onDismiss and then has the model update its selected players.
 */
package com.sap.sports.scoutone.ui.compose.editScoutingRequest.dialog

import app.reportlist.ScoutingRequestViewModel

@Suppress("FunctionName")
internal class PlayerSelectionDismiss(
    private val onDismiss: () -> Unit,
    private val model: ScoutingRequestViewModel,
) : () -> Unit {
    override fun invoke() {
        // onDismiss runs first, and updateSelectedPlayers follows it within the same click.
        onDismiss()
        model.updateSelectedPlayers()
    }
}
