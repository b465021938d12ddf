/*
 * Stores a text colour and a list of scouting status items, and when invoked in a composition
 * renders them through ReportListScoutingStatusItem, with the colour passed first.
 */
package com.sap.sports.scoutone.ui.compose.reportlist.reportListScreen.items

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.sap.sports.scoutone.person.ScoutingStatusItem

class ReportListScoutingStatusItem2(
    val textColor: Color,
    val scoutingStatusItems: List<ScoutingStatusItem>) {

    @Composable
    operator fun invoke() {
        ReportListScoutingStatusItem(
            textColor,
            scoutingStatusItems)
    }
}
