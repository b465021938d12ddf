/*
 * Text-button action of the filter top bar that calls resetChangedFilter on click. Its label is
 * drawn by ReportListFilterTopBarLambda3 inside the button's RowScope.
 */
package com.sap.sports.scoutone.ui.compose.reportlist.filterScreen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

internal class ReportListFilterTopBarContent2(private val resetChangedFilter: () -> Unit) {
    @Composable
    operator fun invoke(topAppBar: RowScope) {
        // Remembers the click handler until the callback changes
        val onClick = remember(resetChangedFilter) { { resetChangedFilter() } }
        TextButton(onClick = onClick) {
            ReportListFilterTopBarLambda3(this)
        }
    }
}
