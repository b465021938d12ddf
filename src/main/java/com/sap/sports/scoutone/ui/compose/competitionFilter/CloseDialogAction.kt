/*
 * Dismiss handler that, when invoked, calls closeDialog with applyFilter false and the stored
 * filter, so nothing is applied.
 */
package com.sap.sports.scoutone.ui.compose.competitionFilter

import com.sap.sports.scoutone.eventList.EventFilter

class CloseDialogAction(
    private val closeDialog: (Boolean, EventFilter) -> Unit,
    private val eventFilter: EventFilter
) : () -> Unit {
    override fun invoke() {
        closeDialog(
            /* applyFilter = */ false,
            /* filter = */ eventFilter
        )
    }
}
