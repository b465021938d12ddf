/*
 * Forwards modifier, header text color and the scouting report unchanged to ReportListCreatorLine;
 * the wrapper adds no layout, state or formatting itself.
 */
package com.sap.sports.scoutone.ui.compose.reportlist.reportListScreen.items

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.sap.sports.scoutone.report.ScoutingReport

/* ReportListCreatorLineContent
Composable content lambda wrapper
*/
@Composable
fun ReportListCreatorLineContent(modifier : Modifier, headerTextColor : Color, scoutingReport : ScoutingReport) {
    ReportListCreatorLine(modifier, headerTextColor, scoutingReport)
}
