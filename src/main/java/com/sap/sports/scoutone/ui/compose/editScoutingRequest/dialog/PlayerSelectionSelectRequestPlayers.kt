/*
 * Selection callback for the request-player list; it writes into the same playerSelection map as
 * the candidate callback.
 */
package com.sap.sports.scoutone.ui.compose.editScoutingRequest.dialog

import app.reportlist.ScoutingRequestViewModel

@Suppress("FunctionName")
internal class PlayerSelectionSelectRequestPlayers(
    private val model: ScoutingRequestViewModel,
) : (Boolean, String) -> Unit {
    override fun invoke(
        on: Boolean,
        playerId: String,
    ) {
        // Repeated calls for one id keep only the latest value.
        model.playerSelection[playerId] = on
    }
}
