/*
 * Keeps the top bar's two callbacks so that ReportListFilterTopBar can be composed again. invoke
 * passes on only those callbacks, not changedFlags.
 */
package com.sap.sports.scoutone.ui.compose.reportlist.filterScreen

import androidx.compose.runtime.Composable

/**
 * Runs ReportListFilterTopBar again with both captured callbacks.
 */
internal class ReportListFilterTopBarRestart(
    private val dismissScreen: () -> Unit,
    private val resetChangedFilter: () -> Unit,
    private val changedFlags: Int
) {
    @Composable
    operator fun invoke() {
        ReportListFilterTopBar(dismissScreen, resetChangedFilter)
    }
}
