/*
 * Holds the comment and ticket-status state, the click action and the status list, and on invoke
 * passes these four on to requestAdditionalInfoSection.
 */
package com.sap.sports.scoutone.ui.compose.editScoutingRequest.section

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/**
 * Re-runs requestAdditionalInfoSection with the same captured state and list.
 */
internal class AdditionalInfoSectionUpdate (
    private val comment: MutableState<String?>,
    private val commentOnClick: () -> Unit,
    private val ticketStatus: MutableState<Pair<String, String?>?>,
    private val ticketStatusList: List<Pair<String, String?>>,
    private val changed: Int,
    private val defaultFlags: Int,
) {
    @Composable
    operator fun invoke() {
        // The same state objects go in on every call, so writes made between calls are seen by the
        // next composition.
        requestAdditionalInfoSection(
            comment,
            commentOnClick,
            ticketStatus,
            ticketStatusList
        )
    }
}
