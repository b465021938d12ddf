/*
 * Away-button click handler that sets the shared home-team flag to false.
 */
package com.sap.sports.scoutone.ui.compose.editScoutingRequest.dialog

import androidx.compose.runtime.MutableState as b0_2

@Suppress("FunctionName")
internal class PlayerSelectionContentAwayToggle(
    private val homeTeamPressed: b0_2<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Writes only when the flag is true, so repeat clicks change nothing.
        if (homeTeamPressed.value) homeTeamPressed.value = false
    }
}
