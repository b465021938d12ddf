package com.sap.sports.scoutone.ui.compose.reportlist.reportListScreen

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.DropdownMenu
import androidx.compose.material.Snackbar
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.util.BitmapUtil
import androidx.core.graphics.drawable.toBitmap
import com.sap.sports.scoutone.R
import com.sap.sports.scoutone.application.fragment.base.ReportFragmentListener
import com.sap.sports.scoutone.match.MatchItem
import com.sap.sports.scoutone.ui.compose.reportlist.ReportListFilterScreen
import app.reportlist.ReportListViewModel
import app.diagnostics.DiagnosticsReporter
import app.eventlist.PictureLoader
import resources.DrawableLoader
import theme.ScoutColors

/*
 * Divider between report list entries
 */
@Composable
fun DefaultReportListDivider(modifier: Modifier = Modifier) {
    // The 2 dp padding above and below plus the 1 dp line make each divider take 5 dp of height.
    Divider(
        modifier = modifier.padding(vertical = 2.dp),
        color = ScoutColors.color(R.color.divider_color),
        thickness = 1.dp
    )
}

/*
 * Report card with player, badge, match and report details
 */
@Composable
fun ReportListCard(
    playerName: String,
    playerDetails: Array<String>,
    nationality: String?,
    scoutingStatusItems: List<*>,
    badgeName: String?,
    badgeColor: Color?,
    secondBadgeName: String?,
    secondBadgeColor: Color?,
    item: MatchItem?,
    matchDate: String?,
    reporterName: String?,
    isInsider: Boolean,
    reportCount: List<*>?,
    loadProfilePicture: (ImageView, Boolean) -> Unit,
    loadPersonProfilePicture: (ImageView, Boolean) -> Unit,
    navigateToPlayerDetails: () -> Unit,
    navigateToReportDetails: () -> Unit
) {
    // Load Bitmaps directly for the card content
    val context = LocalContext.current
    // Both icons must exist. The !! throws a NullPointerException when the drawable cannot be
    // loaded, and the whole card then fails to compose.
    val starBitmap = BitmapUtil.getDrawable(context, R.drawable.icon_star)!!.toBitmap()
    val arrowBitmap = BitmapUtil.getDrawable(context, R.drawable.arrow_drop_down)!!.toBitmap()
    val insiderBadgeColor = ScoutColors.color(R.color.edittext_text_hint_color)
    val plannedBadgeColor = ScoutColors.color(R.color.planned_match_status_badges_color)
    val cardBorderColor = ScoutColors.color(R.color.scout_search_result_border_color)
    val cardShape = RoundedCornerShape(12.dp)
    val cardBackgroundColor = ScoutColors.color(R.color.card_background_color)

    Card(
        shape = cardShape,
        backgroundColor = cardBackgroundColor,
        elevation = 2.dp
    ) {
        CardContent(
            cardShape = cardShape,
            navigateToReportDetails = navigateToReportDetails,
            navigateToPlayerDetails = navigateToPlayerDetails,
            item = item,
            starBitmap = starBitmap,
            insiderBadgeColor = insiderBadgeColor,
            plannedBadgeColor = plannedBadgeColor,
            reporterName = reporterName,
            matchDate = matchDate,
            reportCount = reportCount,
            isInsider = isInsider,
            nationality = nationality,
            loadPersonProfilePicture = loadPersonProfilePicture,
            arrowBitmap = arrowBitmap,
            cardBorderColor = cardBorderColor,
            playerName = playerName,
            playerDetails = playerDetails,
            scoutingStatusItems = scoutingStatusItems,
            badgeName = badgeName,
            badgeColor = badgeColor,
            secondBadgeName = secondBadgeName,
            secondBadgeColor = secondBadgeColor,
            loadProfilePicture = loadProfilePicture
        )
    }
}

@Composable
fun ReportListExtraordinaryChip(
    textExtraordinary: String,
    onClick: () -> Unit = {}
) {
    val extraordinaryActiveStatefulColor = ScoutColors.color(R.color.filter_chips_active_stateful_background_color)
    // Background and border use the same colour, so the border does not show as a separate
    // outline.
    Card(
        modifier = Modifier.clickable(onClick = { onClick() }),
        shape = RoundedCornerShape(6.dp),
        backgroundColor = extraordinaryActiveStatefulColor,
        border = BorderStroke(1.dp, extraordinaryActiveStatefulColor)
    ) {
        ReportListExtraordinaryChipLabel(
            label = textExtraordinary,
        )
    }
}

@Composable
fun ReportListScreen(
    model: ReportListViewModel,
    listener: ReportFragmentListener?
) {
    val context = LocalContext.current
    val lazyListState = rememberLazyListState()

    // The branches are checked in order. The filter panel wins over the year filter screen, which
    // wins over the report list, so only one of the three is ever shown.
    if (model.showFilters.value) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(ScoutColors.color(R.color.background_color))
        ) {
            Box(modifier = Modifier.align(Alignment.Center)) {
                // When the model is dirty the refresh icon replaces the search symbol.
                Image(
                    painter = PictureLoader.painter(if (model.isDirty) R.drawable.ic_symbol_refresh_orange else R.drawable.searchsymbol),
                    contentDescription = "",
                    alignment = Alignment.CenterEnd,
                    colorFilter = ColorFilter.tint(ScoutColors.color(R.color.search_symbol_edit_tint_color))
                )
            }
            Snackbar(
                modifier = Modifier
                    .padding(16.dp)
                    .defaultMinSize(minHeight = 68.dp)
                    .align(Alignment.BottomCenter),
                action = {
                    TextButton(onClick = { model.applyFilters() }) {
                        Text(text = context.getString(R.string.search_apply))
                    }
                },
                backgroundColor = ScoutColors.color(R.color.primary_button_filter_background),
                contentColor = ScoutColors.color(R.color.primary_button_filter_text_color)
            ) {
                // The count is model.selectedReports.size at the time of composition.
                Text(
                    text = context.getString(
                        R.string.scout_reports_filter_title_dynamic,
                        model.selectedReports.size
                    )
                )
            }
        }
    } else if (model.yearFilterEnabled.value) {
        ReportListFilterScreen(model)
    } else {

        // The menu is only in composition while the flag is true. Dismissing clears the flag,
        // which removes the whole Box.
        if (model.showSortByMenu.value) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentSize(Alignment.TopEnd)
            ) {
                DropdownMenu(
                    expanded = model.showSortByMenu.value,
                    onDismissRequest = { model.showSortByMenu.value = false },
                    modifier = Modifier.background(ScoutColors.color(R.color.card_background_color))
                ) {
                    ReportListSortByMenuItems(model)
                }
            }
        }

        // Only the list object read on the first composition is kept. If model.selectedReports is
        // later assigned a different list, this screen does not see it while it stays in
        // composition.
        val reports = remember { model.selectedReports }

        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            // Display selected filters above results
            if( model.hasActiveFilter.value ){
                Card(
                    backgroundColor = ScoutColors.color(R.color.background_color),
                    elevation = 4.dp
                ) {
                    ReportListSelectedChipsHeader(model)
                }
            }

            LazyColumn(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .testTag("ReportList")
                    .fillMaxWidth(),
                state = lazyListState,
                contentPadding = PaddingValues(
                    top = if (model.getAppliedFilterStates().isEmpty()) 12.dp else 0.dp,
                    bottom = 140.dp
                ),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                ReportListScreenItems(model,reports,context, listener)
            }
        }

        // Runs on first composition of this branch and again whenever scrollToTopRequest changes
        // value. Returning from the filter or year screens therefore also jumps to the first item.
        // Setting the same value again does not rerun it.
        LaunchedEffect(model.scrollToTopRequest.value) {
            lazyListState.scrollToItem(0)
        }
    }
}

/*
 * Selected Filter Chips Header - Shows the report count and active filter count,
 * followed by the selected filter chips in a horizontal row
 */
@Composable
fun ReportListSelectedChipsHeader(
    model: ReportListViewModel
) {
    val context = LocalContext.current
    val placeholderTextColor = ScoutColors.color(R.color.edittext_text_hint_color)

    // Strings
    val reportTitle = context.getString(R.string.scout_reports_filter_title)
    val playerActiveString = context.getString(R.string.scout_reports_chip_player)
    val filterActiveString = context.getString(R.string.scout_reports_chip_filter)

    // With no current filter states the header draws nothing, not even the report count line.
    if (model.getCurrentFilterStates().isEmpty()) {
        return
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 4.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        val text1 = context.getString(
            R.string.scout_reports_filter_title_dynamic,
            model.selectedReports.size
        )
        val filterStates = model.getCurrentFilterStates()
        // The count is the number of enabled switches plus every selected entry across all groups.
        // For example, extraordinary on, favourites off, two positions and one league selected
        // gives 1 + 0 + 2 + 1 = 4.
        var filterCount = 0
        if( !filterStates.isEmpty() ) {
            // Active switches plus every selected entry of each filter group
            var activeCount = if (filterStates.extraordinaryOnly.value) 1 else 0
            if (filterStates.favouritesOnly.value) {
                activeCount++
            }
            filterCount = activeCount +
                filterStates.positionSelection.count { it.value.value } +
                filterStates.leagueSelection.count { it.value.value } +
                filterStates.teamSelection.count { it.value.value } +
                filterStates.scoutSelection.count { it.value.value } +
                filterStates.ratingSelection.count { it.value.value } +
                filterStates.statusSelection.count { it.value.value } +
                filterStates.reportTypeSelection.count { it.value.value } +
                filterStates.seasonSelection.count { it.value.value }
        }
        val text2 = context.getString(
            R.string.scout_reports_filter_sub_title_dynamic,
            filterCount
        )

        Text(
            text = "$text1 | $text2",
            modifier = Modifier
                .padding(start = 16.dp, end = 6.dp)
                .padding(top = 8.dp),
            color = placeholderTextColor,
            fontSize = 12.sp
        )
        // Single row for selected filters
        LazyRow(
            contentPadding = PaddingValues(start = 16.dp, top = 4.dp, end = 16.dp, bottom = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            ReportListSelectedChips(
                model,
                filterActiveString,
                reportTitle,
                playerActiveString,
                context
            )
        }
    }
}

/*
 * Sort By Item - option text with a check mark when selected
 */
@Composable
fun ReportListSortByItem(
    modifier: Modifier = Modifier,
    text: String,
    isSelected: Boolean
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The fixed 220 dp text column and 40 dp check column keep every menu row the same width.
        // Long option text is cut with an ellipsis after two lines.
        Box(modifier = Modifier.width(220.dp)) {
            Text(
                text = text,
                modifier = Modifier.align(Alignment.CenterStart),
                color = ScoutColors.color(R.color.edittext_text_hint_color),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
        }

        // The 40 dp box is laid out even when not selected, so selected and unselected rows keep
        // their text at the same width.
        Box(modifier = Modifier.width(40.dp)) {
            if (isSelected) {
                Image(
                    painter = PictureLoader.painter(R.drawable.ic_symbol_accept),
                    contentDescription = "",
                    modifier = Modifier
                        .size(16.dp, 16.dp)
                        .align(Alignment.CenterEnd),
                    contentScale = ContentScale.Fit,
                    colorFilter = ColorFilter.tint(ScoutColors.color(R.color.green))
                )
            }
        }
    }
}

// Helper function to load a drawable resource as an image bitmap; null if missing or not loadable
fun loadImageBitmap(resourceId: Int?): ImageBitmap? {
    // A null resource id returns null without touching any loader.
    if (resourceId != null) {
        return try {
            // DiagnosticsReporter.context is used instead of LocalContext, so this works outside a
            // composable.
            val drawable: Drawable = DrawableLoader.getDrawable(DiagnosticsReporter.context, resourceId)
            drawable.toBitmap().asImageBitmap()
        } catch (e: Exception) {
            null
        }
    }
    return null
}
