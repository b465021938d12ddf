/*
 * A click callback that passes the selection state captured at construction to changeSelectedState
 * each time it runs.
 */
package com.sap.sports.scoutone.ui.compose.reportlist.filterScreen.tags

import androidx.compose.runtime.MutableState

class ReportListTagToggleAction(
    private val changeSelectedState: (MutableState<Boolean>) -> Unit,
    private val isSelected: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        changeSelectedState(isSelected)
    }
}
