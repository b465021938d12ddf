package com.sap.sports.scoutone.ui.compose.reportlist.filterScreen

import androidx.compose.runtime.Composer

/**
 * Runs ReportListFilterTopBar again with both captured callbacks, and with changedFlags forced to
 * have bit 1 set.
 */
internal class ReportListFilterTopBarRestart(
    private val dismissScreen: () -> Unit,
    private val resetChangedFilter: () -> Unit,
    private val changedFlags: Int
) : Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, changed: Int) {
        FilterScreenComposables.ReportListFilterTopBar(
            dismissScreen, resetChangedFilter, composer,
            androidx.compose.runtime.c_2.D(changedFlags or 1)
        )
    }
}
