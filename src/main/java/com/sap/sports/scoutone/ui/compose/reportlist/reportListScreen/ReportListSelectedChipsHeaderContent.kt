/*
 * Lets the view model's selected-filter chips header be shown by calling this object like a
 * composable function.
 */
package com.sap.sports.scoutone.ui.compose.reportlist.reportListScreen

import androidx.compose.runtime.Composable
import app.reportlist.ReportListViewModel

class ReportListSelectedChipsHeaderContent(
    private val model: ReportListViewModel,

) {

    @Composable
    operator fun invoke() {
        ReportListSelectedChipsHeader(model = model)
    }
}
