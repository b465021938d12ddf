package com.sap.sports.scoutone.ui.compose.reportlist.filterScreen

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/**
 * Back action of the top bar: an icon button showing the back icon, which runs dismissScreen on click.
 */
internal class ReportListFilterTopBarContent1(private val dismissScreen: () -> Unit) {
    @Composable
    operator fun invoke() {
        // Remembers the click handler until the callback changes
        val onClick = remember(dismissScreen) { { dismissScreen() } }
        IconButton(onClick = onClick) {
            ReportListFilterTopBarLambda2()
        }
    }
}
