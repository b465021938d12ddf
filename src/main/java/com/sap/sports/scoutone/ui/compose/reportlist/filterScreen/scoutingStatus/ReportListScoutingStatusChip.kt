/*
 * Draws one selectable scouting status chip: a bordered card with an optional coloured dot and the
 * title. The caller owns the selection and passes it in as isSelected. A click only calls onClick,
 * so the chip shows as selected only after the caller changes that state and recomposes it.
 */
package com.sap.sports.scoutone.ui.compose.reportlist.filterScreen.scoutingStatus

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.sap.sports.scoutone.R
import theme.ScoutColors

/**
 * Chip of one scouting status: a dot in the status's colour (a colour string such as "#FF8800")
 * and its title. A selected chip has the active filter background.
 */
@Composable
fun ReportListScoutingStatusChip(
    isSelected: Boolean,
    color: String?,
    title: String,
    onClick: () -> Unit,
) {
    // Selection changes only the card background. The border and text colours are the same in both
    // states.
    val background = if (isSelected) {
        ScoutColors.color(R.color.filter_chips_active_stateful_background_color)
    } else {
        ScoutColors.color(R.color.card_background_color)
    }
    // The title is also the test tag, so chips with the same title share one tag.
    Card(
        modifier = Modifier.testTag(title).clickable(onClick = onClick),
        shape = RoundedCornerShape(6.dp),
        backgroundColor = background,
        border = BorderStroke(1.dp, ScoutColors.color(R.color.scout_search_result_border_color)),
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 6.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A null colour leaves out the dot, and the title then starts the row. A non-null
            // string must be one that android.graphics.Color.parseColor accepts, such as
            // "#FF8800"; otherwise parsing throws.
            if (color != null) {
                Box(
                    modifier = Modifier
                        .size(10.dp)
                        .clip(CircleShape)
                        .background(Color(android.graphics.Color.parseColor(color)))
                )
            }
            Text(
                text = title,
                color = ScoutColors.color(R.color.primary_text_color),
                style = MaterialTheme.typography.body2,
            )
        }
    }
}
