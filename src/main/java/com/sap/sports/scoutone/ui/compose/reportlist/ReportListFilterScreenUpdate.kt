/*
 * Composable function object that renders ReportListFilterScreen for the captured view model each
 * time it is invoked.
 */
package com.sap.sports.scoutone.ui.compose.reportlist

import androidx.compose.runtime.Composable
import app.reportlist.ReportListViewModel

class ReportListFilterScreenUpdate(private val model: ReportListViewModel) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        ReportListFilterScreen(model)
    }
}
