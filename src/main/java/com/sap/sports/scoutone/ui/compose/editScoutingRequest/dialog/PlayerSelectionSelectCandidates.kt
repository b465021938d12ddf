/*
 * Selection callback for the candidate list, storing a player's checked state under its id in the
 * model's shared selection map.
 */
package com.sap.sports.scoutone.ui.compose.editScoutingRequest.dialog

import app.reportlist.ScoutingRequestViewModel

@Suppress("FunctionName")
internal class PlayerSelectionSelectCandidates(
    private val model: ScoutingRequestViewModel,
) : (Boolean, String) -> Unit {
    override fun invoke(
        on: Boolean,
        playerId: String,
    ) {
        // Unchecking stores false instead of removing the id.
        model.playerSelection[playerId] = on
    }
}
