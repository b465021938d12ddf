/*
 * Fills a dropdown menu for one scout with two scouting-type entries, a divider and a remove
 * entry. Each entry passes the scout plus a fixed key ("video", "live" or "REMOVE") to
 * contextClick, which decides what that key means. A type icon is drawn in accentColor when the
 * scout already has that type and in textColor otherwise, so the menu shows the current selection.
 */
package com.sap.sports.scoutone.ui.compose.editScoutingRequest.section

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.sap.sports.scoutone.R
import com.sap.sports.scoutone.person.Scout
import com.sap.sports.scoutone.ui.compose.reusable.Pictures as PictureLoader
import theme.ScoutColors

class ScoutDropdownContent(
    private val contextClick: (Scout, String?) -> Unit,
    private val scout: Scout,
    private val accentColor: androidx.compose.ui.graphics.Color,
    private val textColor: androidx.compose.ui.graphics.Color,
) {
    @Composable
    operator fun androidx.compose.foundation.layout.ColumnScope.invoke() {
        DropdownMenuItem(
            onClick = { contextClick(scout, "video") },
            modifier = Modifier.testTag("dropdown_video_scouting_item"),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
                // For example, a scout with only isVideoScouting true gets an accent-colored video
                // icon, while the live icon below stays in textColor.
                Icon(
                    PictureLoader.loadPainter(R.drawable.scouting_video_indicator),
                    contentDescription = "",
                    modifier = Modifier.padding(end = 8.dp).size(18.dp),
                    tint = if (scout.isVideoScouting) accentColor else textColor
                )
                // Labels are read from string resources through LocalContext, so they follow the
                // current locale.
                Text(LocalContext.current.getString(R.string.scouting_type_video_scouting), color = textColor)
            }
        }
        DropdownMenuItem(
            onClick = { contextClick(scout, "live") },
            modifier = Modifier.testTag("dropdown_live_scouting_item"),
        ) {
            Icon(
                PictureLoader.loadPainter(R.drawable.scouting_live_indicator),
                contentDescription = "",
                modifier = Modifier.padding(end = 8.dp).size(18.dp),
                tint = if (scout.isLiveScouting) accentColor else textColor
            )
            Text(LocalContext.current.getString(R.string.scouting_type_live_scouting), color = textColor)
        }
        // Separates the type entries from the remove action, using the card border color resource.
        Divider(color = ScoutColors.colorResource(R.color.sapCard_BorderColor), thickness = 1.dp)
        DropdownMenuItem(
            onClick = { contextClick(scout, "REMOVE") },
            modifier = Modifier.testTag("dropdown_remove_item")
        ) {
            Text(LocalContext.current.getString(R.string.remove), color = textColor)
        }
    }

}
