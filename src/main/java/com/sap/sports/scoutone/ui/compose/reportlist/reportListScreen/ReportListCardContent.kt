/*
 * Draws one card of the report list as a box whose whole area opens the report details, except for
 * a player section that opens the player details instead. Content stacks from top to bottom: a
 * player header with optional scouting statuses, two rating cells, then either a match row or an
 * event row, then an optional tags row. Each optional row is preceded by its own divider. Pictures
 * for the player and both team logos live in remembered MutableState holders that are handed to
 * the supplied loader callbacks and fall back to the default bitmaps while empty.
 */
package com.sap.sports.scoutone.ui.compose.reportlist.reportListScreen

import android.graphics.Bitmap
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.sap.sports.scoutone.R
import com.sap.sports.scoutone.match.MatchItem
import com.sap.sports.scoutone.person.ScoutingStatusItem
import com.sap.sports.scoutone.tagging.TagAssignment
import com.sap.sports.scoutone.ui.compose.reportlist.reportListScreen.items.ReportListEventItem
import com.sap.sports.scoutone.ui.compose.reportlist.reportListScreen.items.ReportListMatchItem
import com.sap.sports.scoutone.ui.compose.reportlist.reportListScreen.items.ReportListPlayerHeader
import com.sap.sports.scoutone.ui.compose.reportlist.reportListScreen.items.ReportListRatingItem
import com.sap.sports.scoutone.ui.compose.reportlist.reportListScreen.items.ReportListScoutingStatusItem
import com.sap.sports.scoutone.ui.compose.reportlist.reportListScreen.items.ReportListTagsItem

// Content of the report list card
@Composable
internal fun ReportListCardContent(
    cornerShape: Shape,
    navigateToReportDetails: () -> Unit,
    navigateToPlayerDetails: () -> Unit,
    playerPictureId: String?,
    eventDate: String?,
    eventName: String?,

    loadProfilePicture: (pictureId: String, mutableStateBitmap: MutableState<Bitmap?>) -> Unit,
    loadPersonProfilePicture: (pictureId: String, mutableStateBitmap: MutableState<Bitmap?>) -> Unit,

    defaultPersonBitmap: Bitmap?,
    defaultLogoBitmap: Bitmap?,

    matchInfo: MatchItem?,

    tagAssignments: List<TagAssignment>?,
    extraordinary: Boolean,

    playerName: String,
    playerDetails: Array<out String?>,
    scoutingStatusItems: List<ScoutingStatusItem>,

    overallRatingCharacter: String,
    potentialRatingCharacter: String,
    overallRatingBitmap: ImageBitmap?,
    potentialRatingBitmap: ImageBitmap?,

    textColor: Long,
    labelTextColor: Long,
    detailsTextColor: Long,

    ) {

    // CARD
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(cornerShape)
            .clickable(onClick = navigateToReportDetails)
    ) {
        // A 6dp gap separates every child, dividers included, so the dividers emitted by the
        // optional sections below also get this spacing.
        Column(
            modifier = Modifier.padding(top = 6.dp, bottom = 12.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp)
        ) {

            // Player section, opens the player details without a click indication
            Column(
                modifier = Modifier.clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = navigateToPlayerDetails
                )
            ) {

                // Player profile picture
                val playerProfileBitmap = remember {
                    // Remembered without a key, so the same holder is reused across recompositions
                    // of this card. The loader receives the holder itself, and any write to its
                    // value triggers recomposition because it is Compose state.
                    mutableStateOf<Bitmap?>(null)
                }

                // Play profile picture, load if we have playerPictureId
                playerPictureId?.let { pictureId ->
                    loadPersonProfilePicture(pictureId, playerProfileBitmap)
                }

                // If we don't have playerPictureId or have not loaded the picture yet, load default picture
                if (playerProfileBitmap.value == null || playerPictureId == null) playerProfileBitmap.value =
                    defaultPersonBitmap

                // At this point the value is either what the loader wrote or defaultPersonBitmap,
                // so a null defaultPersonBitmap with no loaded picture throws
                // NullPointerException. The default is written only when there is no id or the
                // holder is still empty after the loader call. A picture written later therefore
                // stays in place on the next recomposition, because the holder is no longer null.
                val playerPicture = playerProfileBitmap.value!!

                // Player header
                ReportListPlayerHeader(
                    modifier = Modifier.padding(start = 10.dp, top = 4.dp, end = 10.dp, bottom = 4.dp),
                    color = Color(textColor.toULong()),
                    detailColor = Color(detailsTextColor.toULong()),
                    playerName = playerName,
                    playerDetails = playerDetails,
                    playerImage = playerPicture.asImageBitmap()
                )

                // Scouting status items
                if (scoutingStatusItems.isNotEmpty()) {
                    // Rendered only when the list has entries, so a player without statuses gets
                    // no empty row under the header.
                    ReportListScoutingStatusItem(
                        color = Color(textColor.toULong()),
                        scoutingStatusItems = scoutingStatusItems
                    )
                }
            }

            // This first divider spans the full width with no horizontal padding, unlike the
            // optional dividers below, which are inset by 10dp.
            DefaultReportListDivider()

            // Rating items row
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 4.dp)
            ) {

                // Both rating cells use weight(1f) inside the fillMaxWidth row, so each takes half
                // of the remaining width. The Long colors go to the Color(ULong) constructor,
                // which treats the bits as Compose's packed color value rather than as an ARGB
                // int.
                ReportListRatingItem(
                    modifier = Modifier
                        .padding(horizontal = 6.dp)
                        .weight(1f),
                    color = Color(labelTextColor.toULong()),
                    valueColor = Color(textColor.toULong()),
                    ratingName = LocalContext.current.getString(R.string.report_details_overall_rating_label),
                    ratingValue = overallRatingCharacter,
                    ratingImage = overallRatingBitmap
                )

                // Same layout as the overall cell; only the label resource, the value character
                // and the image differ.
                ReportListRatingItem(
                    modifier = Modifier
                        .padding(horizontal = 6.dp)
                        .weight(1f),
                    color = Color(labelTextColor.toULong()),
                    valueColor = Color(textColor.toULong()),
                    ratingName = LocalContext.current.getString(R.string.report_details_potential_rating_label),
                    ratingValue = potentialRatingCharacter,
                    ratingImage = potentialRatingBitmap
                )
            }

            // A match takes precedence over an event. The event row is shown only when there is no
            // match, and then only if both its name and date are present. With neither, no divider
            // or row is emitted here.
            if (matchInfo != null) {

                DefaultReportListDivider(modifier = Modifier.padding(horizontal = 10.dp))

                // Home team logo bitmap
                val homeTeamLogoBitmap = remember {
                    // Each team gets its own holder, so each logo loads and falls back
                    // independently.
                    mutableStateOf<Bitmap?>(null)
                }

                // Load logo, use default logo bitmap, if we don't have the logo or if we haven't loaded it yet
                matchInfo.homeTeamPictureId?.let { pictureId ->
                    loadProfilePicture(pictureId, homeTeamLogoBitmap)
                }
                // Same fallback rule as the player picture: the default logo is used when there is
                // no home id or the holder is still empty after calling the loader.
                if (homeTeamLogoBitmap.value == null || matchInfo.homeTeamPictureId == null) homeTeamLogoBitmap.value =
                    defaultLogoBitmap

                // Away team logo bitmap
                val awayTeamLogoBitmap = remember {
                    mutableStateOf<Bitmap?>(null)
                }

                // Load logo, use default logo bitmap, if we don't have the logo or if we haven't loaded it yet
                matchInfo.awayTeamPictureId?.let { pictureId ->
                    loadProfilePicture(pictureId, awayTeamLogoBitmap)
                }
                // The away logo follows the same rule on its own. For example, a match with only a
                // home id shows the home logo once it is written, next to the default away logo.
                if (awayTeamLogoBitmap.value == null || matchInfo.awayTeamPictureId == null) awayTeamLogoBitmap.value =
                    defaultLogoBitmap

                // Both assertions require defaultLogoBitmap to be non-null whenever a logo holder
                // is still empty.
                val homeBitmap = homeTeamLogoBitmap.value!!
                val awayBitmap = awayTeamLogoBitmap.value!!

                // Match item
                ReportListMatchItem(
                    modifier = Modifier.padding(horizontal = 10.dp),
                    color = Color(textColor.toULong()),
                    dateColor = Color(labelTextColor.toULong()),
                    matchDate = eventDate ?: "",
                    homeTeamLogo = homeBitmap.asImageBitmap(),
                    homeTeamName = matchInfo.homeTeamName,
                    homeScore = matchInfo.homeTeamGoals,
                    awayTeamLogo = awayBitmap.asImageBitmap(),
                    awayTeamName = matchInfo.awayTeamName,
                    awayScore = matchInfo.awayTeamGoals
                )

            } else if (eventName != null && eventDate != null) {

                // The event row gets an extra 4dp of bottom padding, which the match row does not.
                DefaultReportListDivider(modifier = Modifier.padding(horizontal = 10.dp))

                // Event item
                ReportListEventItem(
                    modifier = Modifier
                        .padding(horizontal = 10.dp)
                        .padding(bottom = 4.dp),
                    color = Color(textColor.toULong()),
                    dateColor = Color(labelTextColor.toULong()),
                    eventDate = eventDate,
                    eventName = eventName
                )
            }

            // Tags are populated
            if (tagAssignments != null && tagAssignments.isNotEmpty()) {
                DefaultReportListDivider(modifier = Modifier.padding(horizontal = 10.dp))
                // Tag values are taken from each assignment's tag, and isVisible passes the
                // extraordinary flag through unchanged.
                ReportListTagsItem(
                    modifier = Modifier.padding(horizontal = 10.dp),
                    textExtraordinary = LocalContext.current.getString(R.string.report_details_field_label_tags),
                    tags = tagAssignments.map { it.tag },
                    isVisible = extraordinary
                )
            }
            // Tags are not populated but we have an extraordinary report
            else if (tagAssignments.isNullOrEmpty() && extraordinary) {
                // Reached whenever the list is null or empty, so only extraordinary decides here.
                // For example, null tags with extraordinary true still draw a divider and a tags
                // item without a tags argument and with isVisible true. Null tags with
                // extraordinary false draw nothing.
                DefaultReportListDivider(modifier = Modifier.padding(horizontal = 10.dp))
                ReportListTagsItem(
                    modifier = Modifier.padding(horizontal = 10.dp),
                    textExtraordinary = LocalContext.current.getString(R.string.report_details_field_label_tags),
                    isVisible = true
                )
            }

        }
    }
}
