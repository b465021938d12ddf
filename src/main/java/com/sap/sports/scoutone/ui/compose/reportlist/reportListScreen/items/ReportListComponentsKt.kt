/*
 * Stateless Compose pieces for rows of a scouting report list: an icon tile, event and match
 * headers, a player header, rating rows, scouting-status chips, a tag strip and a text separator.
 * Every composable takes already resolved values. The color parameters that have defaults read
 * them from app color resources during composition. The match item builds its rows from two
 * ReportListTeamLine calls, home first and then away. The status list repeats
 * ReportListScoutingStatusLine once per item. Nothing here holds state, so callers can compose
 * these pieces in any order.
 */
package com.sap.sports.scoutone.ui.compose.reportlist.reportListScreen.items

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.sap.sports.scoutone.R
import com.sap.sports.scoutone.person.ScoutingStatusItem
import com.sap.sports.scoutone.report.ScoutingReport

/**
 * Draws a 16dp drawable centered on a background with 4dp rounded corners. The tile's overall size
 * comes from the caller's modifier. The background is appended after the caller's modifier, so any
 * padding the caller passes sits outside the colored area.
 */
@Composable
fun RectangleImage(
    modifier: Modifier = Modifier,
    imageRes: Int,
    tint: Color,
    background: Color
) {
    Box (
        modifier = modifier.background(background, shape = RoundedCornerShape(4.dp)),
        contentAlignment = Alignment.Center
    ) {
        Image(
            painter = painterResource(id = imageRes),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            colorFilter = ColorFilter.tint(tint, blendMode = BlendMode.SrcIn)
        )
    }
}

/**
 * The color default is resolved from light_gray_text at composition time, so it follows the
 * current resource configuration.
 */
@Composable
fun ReportListCreatorLine(
    modifier: Modifier = Modifier,
    color: Color = colorResource(id = R.color.light_gray_text),
    scoutingReport: ScoutingReport
) {
    BoxWithConstraints (
        modifier = modifier
    ) {
        // The helper takes its arguments by position, report first and color second, so swapping
        // them here would not compile.
        ReportListCreatorLineBoxContent(scoutingReport, color)
    }
}

/**
 * Shows the date above the event name with a 10dp gap. Each is a single line that ends in an
 * ellipsis, so a long name never makes the item taller.
 */
@Composable
fun ReportListEventItem(
    modifier: Modifier = Modifier,
    color: Color = colorResource(id = R.color.gray_text),
    dateColor: Color = colorResource(id = R.color.list_item_time),
    eventDate: String,
    eventName: String
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        Text(
            text = eventDate,
            color = dateColor,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.body2
        )

        Box(
            modifier = Modifier.fillMaxWidth()
        ){
            Text(
                text = eventName,
                color = color,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.body2
            )
        }
    }
}

/**
 * Scores are nullable and passed through unchanged; ReportListTeamLine shows "-" for a null score.
 * For example, homeScore 2 and awayScore null render as "2" and "-".
 */
@Composable
fun ReportListMatchItem(
    modifier: Modifier = Modifier,
    color: Color = colorResource(id = R.color.gray_text),
    dateColor: Color = colorResource(id = R.color.list_item_time),
    matchDate: String,
    homeTeamLogo: ImageBitmap,
    homeTeamName: String,
    homeScore: Int?,
    awayTeamLogo: ImageBitmap,
    awayTeamName: String,
    awayScore: Int?
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        Text(
            text = matchDate,
            color = dateColor,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.body2
        )
        Box {
            Column(
                modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp).padding(horizontal = 6.dp),
                verticalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                ReportListTeamLine(
                    color = color,
                    teamLogo = homeTeamLogo,
                    teamName = homeTeamName,
                    score = homeScore
                )
                ReportListTeamLine(
                    color = color,
                    teamLogo = awayTeamLogo,
                    teamName = awayTeamName,
                    score = awayScore
                )
            }
        }
    }
}

/**
 * Lays out a 40dp player image followed by a column with the name and an optional details line.
 * The Array<out String?> type lets callers pass arrays whose elements may be null.
 */
@Composable
fun ReportListPlayerHeader(
    modifier: Modifier = Modifier,
    color: Color = colorResource(id = R.color.gray_text),
    detailColor: Color = colorResource(id = R.color.list_item_time),
    playerName: String,
    playerDetails: Array<out String?>,
    playerImage: ImageBitmap,
) {
    Row(
        modifier = modifier
    ) {
        Box(
            modifier = Modifier.padding(end = 8.dp).align(Alignment.CenterVertically)
        ) {
            Image(
                bitmap = playerImage,
                contentDescription = "",
                modifier = Modifier.size(40.dp, 40.dp),
                contentScale = ContentScale.Fit
            )
        }
        // weight(1f) gives this column all the row width left after the image box. A long name
        // therefore ends in an ellipsis instead of pushing past the row.
        Column(
            modifier = Modifier.weight(1f).align(Alignment.CenterVertically),
            verticalArrangement = Arrangement.spacedBy(2.dp)
        ) {
            Text(
                text = playerName,
                color = color,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.body1
            )
            // An empty details array skips the details line entirely, leaving only the name. A
            // non-empty array is handed on as is, including any null entries.
            if (playerDetails.isNotEmpty()) {
                BoxWithConstraints {
                    ReportListPlayerHeaderBoxContent(playerDetails = playerDetails, textColorDetails = detailColor)
                }
            }
        }
    }
}

/**
 * Renders a 30dp-high row: the rating name, then a 34dp slot that holds either an image or a
 * value. The image takes precedence even when ratingValue is also set. With both null, the slot
 * shows "--".
 */
@Composable
fun ReportListRatingItem(
    modifier: Modifier = Modifier,
    color: Color = colorResource(id = R.color.light_gray_text),
    valueColor: Color = colorResource(id = R.color.gray_text),
    ratingName: String,
    ratingValue: String?,
    ratingImage: ImageBitmap?
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(30.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = ratingName,
            modifier = Modifier.align(Alignment.CenterVertically).padding(end = 24.dp),
            color = color,
            style = MaterialTheme.typography.body2
        )
        // The name has no weight, so this slot starts 24dp after the end of the name text. The
        // slot's fixed 34dp width fits the 24dp image or a short bold value.
        Box(
            modifier = Modifier
                .padding(vertical = 4.dp)
                .padding(end = 10.dp)
                .width(34.dp)
                .align(Alignment.CenterVertically)
        ) {
            // Show the rating image if there is one, otherwise the rating value as text
            ratingImage?.let {
                Image(
                    bitmap = it,
                    contentDescription = "",
                    modifier = Modifier.size(24.dp, 24.dp).align(Alignment.Center),
                    contentScale = ContentScale.Fit
                )
            } ?: Text(
                text = ratingValue ?: "--",
                modifier = Modifier.align(Alignment.Center),
                color = valueColor,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.body1
            )
        }
    }
}


/**
 * A horizontally scrolling row of status chips, spaced 8dp apart with 14dp of leading padding.
 * Every chip receives the same text color.
 */
@Composable
fun ReportListScoutingStatusItem(
    color: Color = colorResource(id = R.color.gray_text),
    scoutingStatusItems : List<ScoutingStatusItem>
) {
    LazyRow (
        contentPadding = PaddingValues(start = 14.dp, top = 4.dp, end = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // The items are keyed by position only, so reordering the list recomposes the affected
        // positions rather than moving chips.
        items(scoutingStatusItems) { item ->
            ReportListScoutingStatusLine(
                color = color,
                scoutingStatusItem = item
            )
        }
    }
}

/**
 * One chip: an optional 12dp colored dot followed by the one-line status description.
 */
@Composable
fun ReportListScoutingStatusLine(
    modifier: Modifier = Modifier,
    color: Color = colorResource(id = R.color.gray_text),
    scoutingStatusItem: ScoutingStatusItem
) {
    Row(
        modifier = modifier
            .padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Colored status dot
        if (scoutingStatusItem.parsedColorInt != null) {
            val parsedColor = Color(scoutingStatusItem.parsedColorInt!!)
            // A Surface with CircleShape and empty content paints a filled 12dp circle in the
            // parsed color.
            Surface(
                modifier = Modifier.size(12.dp),
                shape = CircleShape,
                color = parsedColor
            ) {}
        }
        Text(
            text = scoutingStatusItem.description,
            modifier = Modifier.padding(start = if(scoutingStatusItem.color != "") 4.dp else 0.dp),
            color = color,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.body2,
        )
    }
}


/**
 * Shows a scrolling row of plain texts: textExtraordinary first, only when isVisible is true, then
 * one Text per tag. With isVisible false and tags null, the row has no items.
 */
@Composable
fun ReportListTagsItem(
    modifier: Modifier = Modifier,
    textExtraordinary: String,
    tags: List<String>? = null,
    isVisible: Boolean = false
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        LazyRow(
            contentPadding = PaddingValues(4.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            if (isVisible) {
                item {
                    Text(
                        text = textExtraordinary
                    )
                }
            }
            if (tags != null){
                items(tags) { tag ->
                    Text(
                        text = tag
                    )
                }
            }
        }
    }

}

/**
 * One team row: a bold score, a 24dp logo and the team name, spaced 10dp apart and centered
 * vertically.
 */
@Composable
fun ReportListTeamLine(
    modifier: Modifier = Modifier,
    color: Color = colorResource(id = R.color.gray_text),
    teamLogo: ImageBitmap,
    teamName: String,
    score: Int?
) {
    Row (
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        Text(
            text = score?.toString() ?: "-",
            color = color,
            fontWeight = FontWeight.Bold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.body2
        )
        Box (
            modifier = Modifier.align(Alignment.CenterVertically)
        ) {
            Image(
                bitmap = teamLogo,
                contentDescription = "",
                modifier = Modifier.size(24.dp, 24.dp),
                contentScale = ContentScale.Fit
            )
        }
        Text(
            text = teamName,
            modifier = Modifier.weight(1f),
            color = color,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.body2
        )
    }
}

/**
 * Draws a single "|" in subtitle1 style as an inline divider. Its color defaults to
 * light_gray_text.
 */
@Composable
fun TextSeparator(
    color: Color = colorResource(id = R.color.light_gray_text),
) {
    Text (
        text = "|",
        color = color,
        style = MaterialTheme.typography.subtitle1
    )
}
