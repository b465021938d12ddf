/*
 * Forwards the modifier, both text colors, the event date string and the event name unchanged to
 * ReportListEventItem, adding no layout or formatting.
 */
package com.sap.sports.scoutone.ui.compose.reportlist.reportListScreen.items

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** ReportListEventItem
Event information */
@Composable
fun ReportListEventItemContent(modifier : Modifier, textColor : Color, textColorDate : Color, eventDate : String, eventName : String) {
    ReportListEventItem(modifier, textColor, textColorDate, eventDate, eventName)
}
