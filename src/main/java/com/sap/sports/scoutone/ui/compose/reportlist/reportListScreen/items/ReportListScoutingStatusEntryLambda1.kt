package com.sap.sports.scoutone.ui.compose.reportlist.reportListScreen.items

import androidx.compose.runtime.Composable

/* Empty composable content of the scouting status entry */
object ReportListScoutingStatusEntryLambda1 {
    /**
     * Draws nothing.
     */
    @Composable
    operator fun invoke() {
    }
}
