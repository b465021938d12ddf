/*
 * Wraps one scouting status item together with its modifier and text colour, and renders it
 * through ReportListScoutingStatusLine when invoked in a composition.
 */
package com.sap.sports.scoutone.ui.compose.reportlist.reportListScreen.items

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.sap.sports.scoutone.person.ScoutingStatusItem

class ReportListScoutingStatusLine2(
    val modifier: Modifier,
    val textColor: Color,
    val scoutingStatusItem: ScoutingStatusItem) {

    @Composable
    operator fun invoke() {
        // Named arguments map textColor onto the callee's color parameter.
        ReportListScoutingStatusLine(
            modifier = modifier,
            color = textColor,
            scoutingStatusItem = scoutingStatusItem)
    }


}
