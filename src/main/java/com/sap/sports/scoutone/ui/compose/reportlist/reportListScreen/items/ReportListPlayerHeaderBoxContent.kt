/*
 * Renders up to three optional player detail strings in one row inside BoxWithConstraints, each on
 * a single ellipsized line, with a "|" separator between shown entries. Width caps come from the
 * box's maxWidth and depend on how many details are non-null, so a lone first or second detail may
 * use the full width. The array must hold at least three elements, because indexes 0 to 2 are read
 * directly.
 */
package com.sap.sports.scoutone.ui.compose.reportlist.reportListScreen.items

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

/*  ReportListPlayerHeaderBoxContent()
Player header details layout */
@Composable
fun BoxWithConstraintsScope.ReportListPlayerHeaderBoxContent(playerDetails : Array<out String?>, textColorDetails : Color) {
    val maxWidth = this.maxWidth
    // Counts non-null entries across the whole array; e.g. ["FW", null, "25"] gives 2, so the
    // first entry gets the 35% cap rather than full width.
    val detailsCount = playerDetails.filterNotNull().size
    Row(
        horizontalArrangement = Arrangement.Start
    ) {
        playerDetails[0]?.let {
            Text(
                text = it,
                modifier = Modifier.widthIn(
                    max = if (detailsCount == 1) maxWidth else {
                        // With other details present, the first is capped at 35% of width, e.g.
                        // 300.dp gives 105.dp.
                        maxWidth * 0.35f
                    }
                ),
                style = MaterialTheme.typography.body2,
                color = textColorDetails,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
        playerDetails[1]?.let {
            // The separator before the second entry appears only if the first entry was shown.
            if (playerDetails[0] != null) {
                Text(
                    text = "|",
                    modifier = Modifier.padding(horizontal = 4.dp),
                    style = MaterialTheme.typography.body2,
                    color = textColorDetails
                )
            }
            Text(
                text = it,
                modifier = Modifier.widthIn(
                    max = if (detailsCount == 1) maxWidth else {
                        // The second entry gets 60% when others are present, so the first two
                        // together stay within 95% of the width, not counting separators.
                        maxWidth * 0.6f
                    }
                ),
                style = MaterialTheme.typography.body2,
                color = textColorDetails,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
        playerDetails[2]?.let {
            // For a three-element array, a count above 1 means an earlier entry was shown, since
            // index 2 is non-null here; e.g. [null, null, "x"] gives 1 and no separator.
            if (detailsCount > 1) {
                Text(
                    text = "|",
                    modifier = Modifier.padding(horizontal = 4.dp),
                    style = MaterialTheme.typography.body2,
                    color = textColorDetails
                )
            }
            // The third entry is always capped at 50%, even when it is the only detail shown.
            Text(
                text = it,
                modifier = Modifier.widthIn(
                    max = maxWidth * 0.5f
                ),
                style = MaterialTheme.typography.body2,
                color = textColorDetails,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}
