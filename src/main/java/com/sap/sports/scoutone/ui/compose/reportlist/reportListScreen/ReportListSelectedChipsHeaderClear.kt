package com.sap.sports.scoutone.ui.compose.reportlist.reportListScreen

import app.reportlist.ReportListViewModel

internal class ReportListSelectedChipsHeaderClear(private val model: ReportListViewModel) : Function0<Unit> {
    override fun invoke() {
        // Toggles the extraordinary switch, read fresh on every click.
        this.model.toggleFilterState(this.model.getCurrentFilterStates().extraordinaryChip)
    }
}
