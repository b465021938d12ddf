/*
 * Home-button click handler that sets the shared home-team flag to true.
 */
package com.sap.sports.scoutone.ui.compose.editScoutingRequest.dialog

import androidx.compose.runtime.MutableState as b0_2

@Suppress("FunctionName")
internal class PlayerSelectionContentHomeToggle(
    private val homeTeamPressed: b0_2<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Writes only when the flag is false, so repeat clicks change nothing.
        if (!homeTeamPressed.value) homeTeamPressed.value = true
    }
}
