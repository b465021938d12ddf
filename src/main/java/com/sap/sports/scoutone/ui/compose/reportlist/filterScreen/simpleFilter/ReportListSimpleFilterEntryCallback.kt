package com.sap.sports.scoutone.ui.compose.reportlist.filterScreen.simpleFilter

import androidx.compose.runtime.MutableState

/**
 *
 * ### ReportListSimpleFilterEntryCallback
 *
 * Value change callback of a single filter entry, forwards the entry's selection state
 * to changeSelectedState.
 * */
class ReportListSimpleFilterEntryCallback(
    private val changeSelectedState: (MutableState<Boolean>) -> Unit,
    private val isSelected: MutableState<Boolean>,
): (String, Boolean) -> Unit {
    /**
     * tag and isEnabled are ignored. The entry's own state goes to changeSelectedState, which
     * alone decides the new value.
     */
    override fun invoke(
        tag: String,
        isEnabled: Boolean
    ) {
        changeSelectedState(isSelected)
    }
}
