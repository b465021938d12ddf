/*
 * Flips yearFilterState in the changed filter states; unlike the extraordinary-only toggle, it
 * does not call applyFilters afterwards.
 */
package com.sap.sports.scoutone.ui.compose.reportlist

import app.reportlist.ReportListViewModel

class ToggleYearFilterStateAction(private val model: ReportListViewModel) : () -> Unit {
    override fun invoke() {
        val ficfs = model.getChangedFilterStates()
        ficfs.yearFilterState.value = !model.getChangedFilterStates().yearFilterState.value
    }
}
