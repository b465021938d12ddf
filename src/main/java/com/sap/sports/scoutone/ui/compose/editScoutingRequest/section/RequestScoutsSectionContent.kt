/*
 * Draws the request's selected scouts as chips, or a hint text when none are selected. Each scout
 * gets a chip with its picture, full name and a scouting-type indicator, with that scout's
 * dropdown placed in the same Box. A chip click sends the scout's person id to itemOnClick, and
 * dropdown choices go to contextClick.
 */
package com.sap.sports.scoutone.ui.compose.editScoutingRequest.section

import app.account2.CachedAccount
import android.graphics.Bitmap
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.sap.sports.scoutone.R
import com.sap.sports.scoutone.person.Scout
import com.sap.sports.scoutone.ui.compose.editScoutingRequest.section.scoutDropdown as ScoutDropdown
import com.sap.sports.scoutone.ui.compose.reusable.FilterChip
import com.sap.sports.scoutone.ui.compose.reusable.external.flowRow
import com.sap.sports.scoutone.ui.compose.reusable.Pictures as PictureLoader

class RequestScoutsSectionContent(
    private val selectedScouts: List<Scout>,
    private val account: CachedAccount?,
    private val defaultPersonImage: Bitmap?,
    private val dropdownExpanded: Map<String, Boolean>,
    private val contextClick: (Scout, String?) -> Unit,
    private val itemOnClick: (String) -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // With no scouts, the hint replaces the grid entirely, and the early return skips the flow
        // layout.
        if (selectedScouts.isEmpty()) {
            requestSectionHintText(R.string.send_scoutingrequest_add_scouts_grid)
            return
        }

        flowRow(mainAxisSpacing = 8.dp, crossAxisSpacing = 16.dp) {
            selectedScouts.forEach { scout ->
                val image = remember { mutableStateOf<Bitmap?>(null) }
                // A picture is requested only when both an account and a picture id exist.
                account?.let { acc ->
                    if (scout.pictureId != null) {
                        PictureLoader.loadPicture(acc, scout.pictureId!!, image)
                    }
                }

                // Fall back to the default image while no picture has been loaded
                if (image.value == null || scout.pictureId == null) {
                    // This also replaces any stored value whenever the scout has no picture id.
                    image.value = defaultPersonImage
                }

                Box(
                    modifier = Modifier.testTag("ChipBox_scout"),
                    contentAlignment = Alignment.TopStart,
                ) {
                    FilterChip.chip(
                        when {
                            scout.isLiveScouting && scout.isVideoScouting -> PictureLoader.loadPainter(R.drawable.scouting_live_video_indicator)
                            scout.isVideoScouting -> PictureLoader.loadPainter(R.drawable.scouting_video_indicator)
                            scout.isLiveScouting -> PictureLoader.loadPainter(R.drawable.scouting_live_indicator)
                            else -> null
                        },
                        image.value!!.asImageBitmap(),
                        scout.fullName,
                        scout.personId,
                    ) { itemOnClick(scout.personId) }

                    // The dropdown is open only when the map holds true for this scout's person
                    // id; a person id absent from the map counts as closed.
                    ScoutDropdown(
                        scout,
                        dropdownExpanded[scout.personId] ?: false,
                        contextClick
                    )
                }
            }
        }
    }


}
