/*
 * Lays out one row of a report list entry inside BoxWithConstraints: an optional attachment icon,
 * the creator's name and the report's formatted timestamp, separated by TextSeparator and spaced
 * 8.dp apart. The box's constraints supply the width used to cap the name, so the date keeps room
 * when the name is long.
 */
package com.sap.sports.scoutone.ui.compose.reportlist.reportListScreen.items

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.sap.sports.scoutone.R
import com.sap.sports.scoutone.report.ScoutingReport
import theme.ScoutColors
import app.util.DateTimeUtil

/* ReportListCreatorLineBoxContent
    Composable content lambda wrapper
*/
@Composable
fun BoxWithConstraintsScope.ReportListCreatorLineBoxContent(report : ScoutingReport, headerTextColor : Color) {
    // Read once from the BoxWithConstraints scope; the name is limited to 65% of it, e.g. a 200.dp
    // box lets the name take at most 130.dp before it ellipsizes.
    val maxWidth = this.maxWidth
    Row(
        modifier = Modifier.padding(bottom = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Report Attachment
        report.attachmentInfo?.let {
            // The icon and its trailing separator are drawn only when attachmentInfo is non-null;
            // the attachment value itself is never read here.
            Box(
                modifier = Modifier
                    .padding(end = 2.dp)
                    .align(Alignment.CenterVertically)
            ) {
                RectangleImage(
                    modifier = Modifier.size(24.dp),
                    imageRes = R.drawable.attachment,
                    tint = ScoutColors.color(R.color.color1),
                    background = ScoutColors.color(R.color.white)
                )
            }
            TextSeparator()
        }
        // Creator Name
        Text(
            text = report.fullName!!,
            modifier = Modifier.widthIn(max = maxWidth * 0.65f),
            color = headerTextColor,
            style = MaterialTheme.typography.subtitle1,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        // This separator between name and date is always drawn, unlike the one after the
        // attachment icon.
        TextSeparator()
        // The date has no width cap or ellipsis, so it takes whatever space the capped name leaves
        // and is clipped if that runs out.
        Text(
            text = DateTimeUtil.formatDate(report.timestamp),
            color = headerTextColor,
            style = MaterialTheme.typography.subtitle1,
            maxLines = 1
        )
    }
}
