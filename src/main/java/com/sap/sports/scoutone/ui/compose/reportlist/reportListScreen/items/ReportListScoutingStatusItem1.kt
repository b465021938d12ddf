/*
 * Holds a list of scouting status items and a text colour, and when invoked adds one
 * ReportListScoutingStatusLine per item to the given lazy list scope.
 */
package com.sap.sports.scoutone.ui.compose.reportlist.reportListScreen.items

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.graphics.Color
import com.sap.sports.scoutone.person.ScoutingStatusItem

class ReportListScoutingStatusItem1(
    val scoutingStatusItems: List<ScoutingStatusItem>,
    val textColor: Color) {

    /**
     * This is not composable: it registers items on the scope, so call it from a LazyRow or
     * LazyColumn content block.
     */
    operator fun invoke(lazyRow: LazyListScope) {
        lazyRow.items(
            items = scoutingStatusItems,
            key = { it.scoutingStatusId })
        {
            ReportListScoutingStatusLine(
                color = textColor,
                scoutingStatusItem = it)
        }
    }
}
