package com.sap.sports.scoutone.ui.compose.editScoutingRequest.dialog

import androidx.compose.runtime.i
import app.reportlist.ScoutingRequestViewModel

/**
 * Re-invokes `PlayerSelectionDialog` with the values captured at construction.
 */
@Suppress("FunctionName")
internal class PlayerSelectionDialogWithChanged(
    private val model: ScoutingRequestViewModel,
    private val onDismiss: () -> Unit,
    private val changed: Int,
    private val defaultMask: Int,
) : (i, Int) -> Unit {
    override fun invoke(
        composer: i,
        changed: Int,
    ) {
        // The incoming `changed` is ignored; the captured value has bit 0x1 set, so 0x0 becomes
        // 0x1.
        PlayerSelectionComposables.PlayerSelectionDialog(
            model,
            onDismiss,
            composer,
            androidx.compose.runtime.c_2.D(this.changed or 1),
            defaultMask,
        )
    }
}
