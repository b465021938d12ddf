/*
 * Flips extraordinaryOnly in the changed filter states, then calls applyFilters, so that call sees
 * the flipped value.
 */
package com.sap.sports.scoutone.ui.compose.reportlist

import app.reportlist.ReportListViewModel

class ToggleExtraordinaryOnlyAction(
    private val model: ReportListViewModel
) : () -> Unit {

    override fun invoke() {
        val ficfs = model.getChangedFilterStates()
        ficfs.extraordinaryOnly.value = !model.getChangedFilterStates().extraordinaryOnly.value
        model.applyFilters()
    }
}
