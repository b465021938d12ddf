package com.sap.sports.scoutone.ui.compose.reportlist.reportListScreen

import androidx.compose.runtime.Composable
import app.reportlist.ReportListViewModel

/**
 * Draws the selected chips header again for the captured model.
 */
internal class ReportListSelectedChipsHeaderUpdate(
    private val model: ReportListViewModel,
    private val changed: Int
) {
    @Composable
    operator fun invoke() {
        ReportListSelectedChipsHeader(this.model)
    }
}
