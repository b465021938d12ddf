package com.sap.sports.scoutone.ui.compose.reportlist.filterScreen.simpleFilter

import androidx.compose.runtime.MutableState

/**
 *
 * ### ReportListSimpleFilterToggle
 *
 * Onclick implementation for the toggle button of a filter
 */
class ReportListSimpleFilterToggle(
    private val isExpanded: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Flips the shared state, which recomposes the filter with the other toggle label.
        isExpanded.value = isExpanded.value.not()
    }
}
