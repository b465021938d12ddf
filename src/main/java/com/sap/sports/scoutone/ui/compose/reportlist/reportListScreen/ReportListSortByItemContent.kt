/*
 * Passes modifier, text and the selected flag straight to ReportListSortByItem, adding no layout,
 * state or logic of its own.
 */
package com.sap.sports.scoutone.ui.compose.reportlist.reportListScreen

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/* ReportListSortByItemContent
    Composable content lambda wrapper
*/
@Composable
fun ReportListSortByItemContent(modifier : Modifier, text : String, selected : Boolean) {
    ReportListSortByItem(modifier, text, selected)
}
