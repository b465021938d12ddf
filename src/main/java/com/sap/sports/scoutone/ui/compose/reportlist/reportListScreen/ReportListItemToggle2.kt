/*
 * Zero-argument click callback that hands its captured filter state to the view model to toggle.
 */
package com.sap.sports.scoutone.ui.compose.reportlist.reportListScreen

import androidx.compose.runtime.MutableState
import app.reportlist.ReportListViewModel

internal class ReportListItemToggle2(
    private val model: ReportListViewModel,
    private val itemState: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        // The state object is fixed at construction, not looked up again.
        this.model.toggleFilterState(this.itemState)
    }
}
