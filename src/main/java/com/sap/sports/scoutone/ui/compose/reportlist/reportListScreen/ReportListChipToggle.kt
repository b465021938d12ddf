package com.sap.sports.scoutone.ui.compose.reportlist.reportListScreen

import app.reportlist.ReportListViewModel

internal class ReportListChipToggle(
    private val model: ReportListViewModel
) : Function2<String, Boolean, Unit> {
    /**
     * Label and selected are ignored; toggles the year filter switch, read per call.
     */
    override fun invoke(label: String, selected: Boolean) {
        this.model.toggleFilterState(this.model.getCurrentFilterStates().yearFilterChip)
    }
}
