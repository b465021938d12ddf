package com.sap.sports.scoutone.ui.compose.editScoutingRequest.dialog

import androidx.compose.runtime.i
import androidx.compose.runtime.m_2
import app.reportlist.ScoutingRequestViewModel

/**
 * Dialog content slot that renders `PlayerSelectionContent` unless the skip test below returns
 * early.
 */
@Suppress("FunctionName")
internal class PlayerSelectionDialogBody(
    private val model: ScoutingRequestViewModel,
    private val onDismiss: () -> Unit,
) : (i, Int) -> Unit {
    override fun invoke(
        composer: i,
        changed: Int,
    ) {
        if ((changed and 0xb) == 0x2) {
            val skipComposer = composer as m_2
            if (skipComposer.x()) {
                skipComposer.L()
                return
            }
        }
        // Always passes 0x8 and 0x0, whatever `changed` this slot received.
        PlayerSelectionComposables.PlayerSelectionContent(
            model,
            onDismiss,
            composer,
            0x8,
            0x0,
        )
    }
}
