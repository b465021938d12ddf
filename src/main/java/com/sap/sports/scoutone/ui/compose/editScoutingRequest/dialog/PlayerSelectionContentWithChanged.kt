package com.sap.sports.scoutone.ui.compose.editScoutingRequest.dialog

import androidx.compose.runtime.i
import app.reportlist.ScoutingRequestViewModel

/**
 * Re-invokes `PlayerSelectionContent` with the `changed` and `defaultMask` values captured at
 * construction.
 */
@Suppress("FunctionName")
internal class PlayerSelectionContentWithChanged(
    private val model: ScoutingRequestViewModel,
    private val onDismiss: () -> Unit,
    private val changed: Int,
    private val defaultMask: Int,
) : (i, Int) -> Unit {
    override fun invoke(
        composer: i,
        changed: Int,
    ) {
        // The `changed` argument of `invoke` is ignored in favour of the captured value with bit
        // 0x1 set. For example, 0x8 becomes 0x9.
        PlayerSelectionComposables.PlayerSelectionContent(
            model,
            onDismiss,
            composer,
            androidx.compose.runtime.c_2.D(this.changed or 1),
            defaultMask,
        )
    }
}
