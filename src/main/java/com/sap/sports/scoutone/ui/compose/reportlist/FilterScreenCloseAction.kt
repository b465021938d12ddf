/*
 * On close, switches the year filter off, then replaces the changed filter states with a
 * copyWithResolvedState copy of the current ones.
 */
package com.sap.sports.scoutone.ui.compose.reportlist

import app.reportlist.ReportListViewModel
import app.filterstate.copyWithResolvedState

class FilterScreenCloseAction(private val model: ReportListViewModel) : () -> Unit {
    override fun invoke() {
        model.yearFilterEnabled.value = false
        model.changedReportListUiFilterStates = model.getCurrentFilterStates().copyWithResolvedState()
    }
}
