/*
 * Two-argument chip callback that toggles the filter state it was built with.
 */
package com.sap.sports.scoutone.ui.compose.reportlist.reportListScreen

import androidx.compose.runtime.MutableState
import app.reportlist.ReportListViewModel

internal class ReportListItemToggle9(
    private val model: ReportListViewModel,
    private val itemState: MutableState<Boolean>
) : Function2<String, Boolean, Unit> {
    override fun invoke(label: String, selected: Boolean) {
        // The incoming label and selected value go unused.
        this.model.toggleFilterState(this.itemState)
    }
}
