/*
 * Wraps model.applyFilters as a plain no-argument function value.
 */
package com.sap.sports.scoutone.ui.compose.reportlist

import app.reportlist.ReportListViewModel

class ApplyFiltersAction(private val model: ReportListViewModel) : () -> Unit {
    override fun invoke() { model.applyFilters() }
}
