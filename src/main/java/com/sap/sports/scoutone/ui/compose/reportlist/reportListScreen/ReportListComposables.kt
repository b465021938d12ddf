/*
 * Builds the Compose UI of the scouting report list. ReportListScreen picks one of three views
 * from the view model's flags: a placeholder with an apply snackbar while filters are shown, the
 * filter screen while the year filter is enabled, or else the sort menu, a header of selected
 * filter chips and a lazy list of report cards. ReportListScreenItems builds those cards from the
 * model's reports, players, label maps and rating systems, and sends the open-report and
 * open-player clicks back to the model. ReportListCard and CardContent build a similar card from
 * plain values and image-view loaders. The chip composables read MutableState<Boolean> entries
 * from the model's current filter states and hand them to model.toggleFilterState on click, so the
 * filter state lives in the model.
 */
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
import com.sap.sports.scoutone.ui.compose.reusable.Pictures as PictureLoader
import app.util.BitmapUtil as DrawableLoader
import theme.ScoutColors
import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.sap.sports.scoutone.configuration.Grade
import com.sap.sports.scoutone.configuration.ScoutingStatusItemConfig
import com.sap.sports.scoutone.ui.compose.reportlist.filterScreen.ratings.ReportListRatingsChip
import com.sap.sports.scoutone.ui.compose.reportlist.filterScreen.scoutingStatus.ReportListScoutingStatusChip
import reportfilter.ReportItem
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.DropdownMenuItem
import com.sap.sports.scoutone.ui.enums.ReportListSortMode
import android.graphics.Bitmap
import androidx.compose.foundation.border
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.viewinterop.AndroidView
import app.util.DateTimeUtil
import com.sap.sports.scoutone.person.ScoutingStatusItem
import com.sap.sports.scoutone.report.ScoutingReport
import com.sap.sports.scoutone.ui.compose.reportlist.reportListScreen.items.ReportListScoutingStatusItem
import com.sap.sports.scoutone.ui.compose.reportlist.reportListScreen.items.ReportListCreatorLine
import com.sap.sports.scoutone.application.BaseAccountActivity

/*
 * Divider between report list entries
 */
@Composable
fun DefaultReportListDivider(modifier: Modifier = Modifier) {
    // The vertical padding is chained after the caller's modifier, so it applies inside whatever
    // the caller already set.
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
    // Both icons are resolved and converted on every composition of the card. The !! means a
    // drawable that can't be resolved throws here instead of leaving the icon out.
    val starBitmap = BitmapUtil.getDrawable(context, R.drawable.icon_star)!!.toBitmap()
    val arrowBitmap = BitmapUtil.getDrawable(context, R.drawable.arrow_drop_down)!!.toBitmap()
    val insiderBadgeColor = ScoutColors.color(R.color.edittext_text_hint_color)
    val plannedBadgeColor = ScoutColors.color(R.color.planned_match_status_badges_color)
    val cardBorderColor = ScoutColors.color(R.color.scout_search_result_border_color)
    val cardShape = RoundedCornerShape(12.dp)
    val cardBackgroundColor = ScoutColors.color(R.color.card_background_color)

    // The card supplies only the shape, background and elevation. All content and click handling
    // is passed through unchanged to CardContent, which gets the same cardShape so that its clip
    // and border match the card's corners.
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

/**
 * Generic text chip whose fill and border share one colour. The extraordinary, label and birth
 * year chips below reuse it, each with its own click action. The default click does nothing.
 */
@Composable
fun ReportListExtraordinaryChip(
    textExtraordinary: String,
    onClick: () -> Unit = {}
) {
    // The same colour is used for both the fill and the 1 dp border, so the border doesn't show as
    // a separate line.
    val extraordinaryActiveStatefulColor = ScoutColors.color(R.color.filter_chips_active_stateful_background_color)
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
    listener: ReportFragmentListener? = null
) {
    // The list state is remembered here, above the branch. This lets the scroll-to-top effect
    // below act on the same state the LazyColumn uses.
    val context = LocalContext.current
    val lazyListState = rememberLazyListState()

    // The branches are checked in order, so showFilters wins over yearFilterEnabled, and the
    // report list is composed only when both are false.
    if (model.showFilters.value) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(ScoutColors.color(R.color.background_color))
        ) {
            Box(modifier = Modifier.align(Alignment.Center)) {
                // The centre icon switches to the refresh symbol while model.isDirty is true;
                // otherwise it shows the search symbol.
                Image(
                    painter = PictureLoader.painter(if (model.isDirty) R.drawable.ic_symbol_refresh_orange else R.drawable.searchsymbol),
                    contentDescription = "",
                    alignment = Alignment.CenterEnd,
                    colorFilter = ColorFilter.tint(ScoutColors.color(R.color.search_symbol_edit_tint_color))
                )
            }
            // The snackbar shows how many reports are currently selected. Its action is the only
            // place in this view that calls model.applyFilters().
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

        // The dropdown is composed only while the flag is true. Dismissing it clears the same
        // flag, which removes it again on the next recomposition.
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

        // This keeps the list object that model.selectedReports held when this branch first
        // entered composition, and reuses it across recompositions.
        val reports = remember { model.selectedReports }

        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            // Display selected filters above results
            if( model.hasActiveFilter.value ){
                // The chip header sits in its own raised card, above the scrolling list rather
                // than inside it, so it stays visible while the reports scroll.
                Card(
                    backgroundColor = ScoutColors.color(R.color.background_color),
                    elevation = 4.dp
                ) {
                    ReportListSelectedChipsHeader(model)
                }
            }

            // The test tag "ReportList" names this list for UI tests.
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
                // The context and listener are passed down for picture loading.
                // ReportListScreenItems reads the account from the context.
                ReportListScreenItems(model,reports,context, listener)
            }
        }

        // The effect is keyed on the request value. It runs once when this branch enters
        // composition and again each time the value changes, and each run jumps straight to the
        // first item without animation.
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
    // The strings below are read before the early return, so they are looked up even when the
    // header ends up empty.
    val context = LocalContext.current
    val placeholderTextColor = ScoutColors.color(R.color.edittext_text_hint_color)

    // Strings
    val reportTitle = context.getString(R.string.scout_reports_filter_title)
    val playerActiveString = context.getString(R.string.scout_reports_chip_player)
    val filterActiveString = context.getString(R.string.scout_reports_chip_filter)

    // With no current filter states the header composes nothing at all, not even the count line.
    if (model.getCurrentFilterStates().isEmpty()) {
        return
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 4.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        // Same count text as the snackbar on the filter placeholder, based on the size of
        // model.selectedReports.
        val text1 = context.getString(
            R.string.scout_reports_filter_title_dynamic,
            model.selectedReports.size
        )
        val filterStates = model.getCurrentFilterStates()
        // The count is the number of enabled switches plus every selected entry across all groups.
        // For example, extraordinary on, year filter off, two positions and one scout selected
        // gives 1 + 0 + 2 + 1 = 4.
        var filterCount = 0
        if( !filterStates.isEmpty() ) {
            // Active switches plus every selected entry of each filter group
            var activeCount = if (filterStates.extraordinaryOnly.value) 1 else 0
            if (filterStates.yearFilterState.value) {
                activeCount++
            }
            // Each group in selections maps entries to MutableState<Boolean>, and only the states
            // whose value is true are counted.
            filterCount = activeCount +
                filterStates.selections.sumOf { group -> group.values.count { it.value } }
        }
        val text2 = context.getString(
            R.string.scout_reports_filter_sub_title_dynamic,
            filterCount
        )

        // The line reads "<reports text> | <filters text>", with the two formatted strings joined
        // by a literal separator.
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
            // This adds the chip items directly to the LazyRow's scope, so the chips scroll
            // sideways within the one row.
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
    // Fixed widths of 220 dp for the text and 40 dp for the check mark keep every menu item the
    // same width, so the check marks line up.
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(modifier = Modifier.width(220.dp)) {
            Text(
                text = text,
                modifier = Modifier.align(Alignment.CenterStart),
                color = ScoutColors.color(R.color.edittext_text_hint_color),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
        }

        // The 40 dp box is composed even when the item isn't selected. That keeps the text column
        // the same width whether or not a check mark shows.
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
    // A null id returns null without touching any resource.
    if (resourceId != null) {
        return try {
            // This uses DiagnosticsReporter.context rather than a composition context, so it can
            // be called outside composition.
            val drawable: Drawable = DrawableLoader.getDrawable(DiagnosticsReporter.context, resourceId)
            drawable.toBitmap().asImageBitmap()
        } catch (e: Exception) {
            // Any exception from loading or converting the drawable gives null, so callers have to
            // handle a missing rating icon.
            null
        }
    }
    return null
}

/** Label of the extraordinary chip. */
@Composable
fun ReportListExtraordinaryChipLabel(label: String) {
    Text(
        text = label,
        modifier = Modifier.padding(horizontal = 8.dp, vertical = 6.dp),
        color = ScoutColors.color(2131099774),
        overflow = TextOverflow.Ellipsis,
        softWrap = false,
        maxLines = 1,
        style = MaterialTheme.typography.subtitle2,
    )
}

/** The chips of the applied filter, one per switch that is on and per selected entry. */
fun LazyListScope.ReportListSelectedChips(
    model: ReportListViewModel,
    filterActiveString: String,
    reportTitle: String,
    playerActiveString: String,
    context: Context,
) {
    // ReportListSelectedChipsHeaderLazyRow is called with the model, three label strings and the
    // context. Its result is then invoked with this LazyListScope, and that call is what adds the
    // chip items.
    ReportListSelectedChipsHeaderLazyRow(
        model,
        context.getString(2131886574),
        context.getString(R.string.report_details_overall_rating_label),
        context.getString(R.string.report_details_potential_rating_label),
        context,
    )(this)
}

/** Chip of the extraordinary switch; a click turns the switch off. */
@Composable
fun ReportListSelectedExtraordinaryChip(extraordinaryText: String, model: ReportListViewModel) {
    // The chip's click action is whatever ReportListSelectedChipsHeaderClear returns for this
    // model.
    ReportListExtraordinaryChip(extraordinaryText, ReportListSelectedChipsHeaderClear(model))
}

/** Chip of a selected scouting status; a click removes it from the filter. */
@Composable
fun ReportListSelectedScoutingStatusChip(scoutingStatusItemConfig: ScoutingStatusItemConfig, model: ReportListViewModel) {
    // A status without a stored state shows as not selected.
    val state = model.getCurrentFilterStates().scoutingStatusStates[scoutingStatusItemConfig.scoutingStatusId]
        ?: mutableStateOf(false)
    // The chip shows the state's current value and toggles that same state object through the
    // model on click.
    ReportListScoutingStatusChip(
        isSelected = state.value,
        color = scoutingStatusItemConfig.color,
        title = scoutingStatusItemConfig.description,
        onClick = { model.toggleFilterState(state) },
    )
}

/** Chip of a selected overall or potential grade; a click removes it from the filter. */
@Composable
fun ReportListSelectedGradeChip(grade: Grade, model: ReportListViewModel, gradePrefixText: String) {
    // The filter states are read once here and then used both to pick the chip group and to look
    // up the grade's state.
    val states = model.getCurrentFilterStates()
    // The grade belongs to the overall rating system when the model lists it there.
    val group = if (model.overallGrades[grade.rank] === grade) states.overallGradeChips else states.potentialGradeChips
    // Within the chosen group, the grade's rank is the key. A missing key gives a new false state,
    // so the chip shows as not selected.
    val state = group[grade.rank] ?: mutableStateOf(false)
    // The grade's rating icon and character are shown next to the prefix text, which tells whether
    // the grade is an overall or a potential rating.
    ReportListRatingsChip(
        isSelected = state.value,
        ratingName = gradePrefixText,
        ratingIconId = grade.getRatingIconId(),
        ratingCharacter = grade.character,
        onClick = { model.toggleFilterState(state) },
    )
}

/** Chip of a selected entry of a label filter (position, age group, scout, gender, tag). */
@Composable
fun ReportListSelectedLabelChip(item: ReportItem, model: ReportListViewModel) {
    // Every selection group is searched in order, and the first group holding a key equal to
    // item.id supplies the state. If no group holds the id, the state is null.
    val state: MutableState<Boolean>? = model.getCurrentFilterStates().selections
        .firstNotNullOfOrNull { group -> group.entries.firstOrNull { it.key == item.id }?.value }
    // The chip text is paramValue if set, else label, else empty. With a null state the click does
    // nothing.
    ReportListExtraordinaryChip(item.paramValue ?: item.label ?: "") {
        if (state != null) model.toggleFilterState(state)
    }
}

/** Chip of the birth year range; a click turns the year filter off. */
@Composable
fun ReportListBirthYearChip(model: ReportListViewModel, text: String) {
    // The click toggles the year filter's chip state held in the current filter states.
    ReportListExtraordinaryChip(text) {
        model.toggleFilterState(model.getCurrentFilterStates().yearFilterChip)
    }
}

/** One menu item per sort mode; the current mode has a check mark, a click sorts and closes. */
@Composable
fun ColumnScope.ReportListSortByMenuItems(model: ReportListViewModel) {
    val context = LocalContext.current
    // One item is built per enum constant, in declaration order.
    for (mode in ReportListSortMode.values()) {
        // The menu flag is cleared before the sort mode changes, so the menu closes whether or not
        // the sort changes anything else.
        DropdownMenuItem(onClick = {
            model.showSortByMenu.value = false
            model.onSortModeChanged(mode)
        }) {
            // Only SORT_MODE_PLAYER gets the player label, and every other mode gets the
            // changed-date label. A new sort mode would therefore show the changed-date text until
            // this choice is extended.
            ReportListSortByItem(
                text = context.getString(
                    if (mode == ReportListSortMode.SORT_MODE_PLAYER) R.string.sort_by_player else R.string.sort_by_changed_date
                ),
                isSelected = model.sortMode == mode,
            )
        }
    }
}

/**
 * One report card per report, in list order: the scout's line, then the card with player, status,
 * ratings, match or event and tags. A card opens the report, its player header the player.
 */
fun LazyListScope.ReportListScreenItems(
    model: ReportListViewModel,
    reports: List<ScoutingReport>,
    context: Context,
    listener: ReportFragmentListener?,
) {
    // Players' pictures and team logos come from the account's picture cache or its server.
    val account = (context as? BaseAccountActivity)?.account
    // One loader serves both the player picture and the person picture. Each call writes into the
    // MutableState it is given, which recomposes whatever reads that state.
    val loadPicture: (String, MutableState<Bitmap?>) -> Unit = { id, state -> account?.let { PictureLoader.loadPicture(it, id, state) } }
    // Each report is one lazy item, keyed by position because no key is given.
    items(reports) { report ->
        val player = model.playersById[report.playerId]
        val cardShape = RoundedCornerShape(12.dp)
        // A click opens the report through the model as a one-element list.
        val open = { model.onReportSelected(listOf(report)) }
        // Both clicks go to the same open action: the outer column and the navigateToReportDetails
        // passed to the card content.
        Card(shape = cardShape, backgroundColor = ScoutColors.color(R.color.card_background_color), elevation = 2.dp) {
            Column(modifier = Modifier.clickable(onClick = open).padding(top = 10.dp)) {
                // The scout's line sits above the card content inside the same clickable column.
                ReportListCreatorLine(modifier = Modifier.padding(horizontal = 10.dp), scoutingReport = report)
                // The defaults, rating bitmaps and colours below are recomputed for each item as
                // it composes; nothing is cached between items.
                ReportListCardContent(
                    cornerShape = cardShape,
                    navigateToReportDetails = open,
                    navigateToPlayerDetails = { model.onPlayerSelected(report.playerId) },
                    playerPictureId = player?.pictureId,
                    eventDate = if (report.eventDate > 0) DateTimeUtil.formatDate(report.eventDate) else null,
                    eventName = report.eventName,
                    loadProfilePicture = loadPicture,
                    loadPersonProfilePicture = loadPicture,
                    defaultPersonBitmap = BitmapUtil.getDrawable(context, R.drawable.ic_person_default)?.toBitmap(),
                    defaultLogoBitmap = BitmapUtil.getDrawable(context, R.drawable.ic_competition_placeholder)?.toBitmap(),
                    matchInfo = report.matchItem,
                    tagAssignments = report.tagAssignments,
                    extraordinary = report.extraordinary,
                    playerName = player?.fullName ?: "",
                    // Position, team and age group; the header leaves out those not known.
                    playerDetails = arrayOf(
                        report.playerLineupPosition?.let { model.positionLabels[it] },
                        report.playerTeamName,
                        report.scoutingReportAge?.let { model.ageGroupLabels[it] },
                    ),
                    scoutingStatusItems = player?.scoutingStatusItems ?: emptyList(),
                    overallRatingCharacter = model.overallRatingSystem?.getRatingCharacter(report.rating) ?: "",
                    potentialRatingCharacter = model.potentialRatingSystem?.getRatingCharacter(report.potential) ?: "",
                    overallRatingBitmap = loadImageBitmap(model.overallRatingSystem?.getGrade(report.rating)?.getRatingIconId()),
                    potentialRatingBitmap = loadImageBitmap(model.potentialRatingSystem?.getGrade(report.potential)?.getRatingIconId()),
                    textColor = ScoutColors.color(R.color.primary_text_color).value.toLong(),
                    labelTextColor = ScoutColors.color(R.color.light_gray_text).value.toLong(),
                    detailsTextColor = ScoutColors.color(R.color.secondary_text_color).value.toLong(),
                )
            }
        }
    }
}

/**
 * Content of a report card: the player header (picture, name, details, nationality and an arrow
 * that opens the player), the scouting status items, the badges, the match, and the reporter line
 * with the report count. The pictures are loaded into image views by the given loaders (the flag
 * tells whether the picture is round).
 */
@Composable
fun CardContent(
    cardShape: Shape,
    navigateToReportDetails: () -> Unit,
    navigateToPlayerDetails: () -> Unit,
    item: MatchItem?,
    starBitmap: Bitmap,
    insiderBadgeColor: Color,
    plannedBadgeColor: Color,
    reporterName: String?,
    matchDate: String?,
    reportCount: List<*>?,
    isInsider: Boolean,
    nationality: String?,
    loadPersonProfilePicture: (ImageView, Boolean) -> Unit,
    arrowBitmap: Bitmap,
    cardBorderColor: Color,
    playerName: String,
    playerDetails: Array<String>,
    scoutingStatusItems: List<*>,
    badgeName: String?,
    badgeColor: Color?,
    secondBadgeName: String?,
    secondBadgeColor: Color?,
    loadProfilePicture: (ImageView, Boolean) -> Unit,
) {
    // The text colours are resolved once per composition and shared by every text in the card.
    val textColor = ScoutColors.color(R.color.primary_text_color)
    val detailColor = ScoutColors.color(R.color.secondary_text_color)
    // The whole card opens the report details. The header row below has its own click handler, so
    // a tap on the header opens the player instead.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(cardShape)
            .border(1.dp, cardBorderColor, cardShape)
            .clickable(onClick = navigateToReportDetails)
    ) {
        Column(
            modifier = Modifier.padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            // Player header
            Row(
                modifier = Modifier.fillMaxWidth().clickable(onClick = navigateToPlayerDetails),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // The ImageView is created once by the factory. The update block passes it to the
                // loader with true, the round flag, and runs on first layout and whenever the
                // lambda's captured values change.
                AndroidView(
                    factory = { ImageView(it) },
                    modifier = Modifier.size(40.dp),
                    update = { loadProfilePicture(it, true) }
                )
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = playerName,
                        color = textColor,
                        fontWeight = FontWeight.Bold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.body1
                    )
                    // Nationality goes first and null entries are dropped. For example, a null
                    // nationality with details "Forward" and "Team A" gives "Forward | Team A". If
                    // nothing is left, the second line is left out.
                    val details = listOfNotNull(nationality, *playerDetails)
                    if (details.isNotEmpty()) {
                        Text(
                            text = details.joinToString(" | "),
                            color = detailColor,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.body2
                        )
                    }
                }
                // The arrow is decorative and has no click handler of its own; it relies on the
                // header row's click.
                Image(bitmap = arrowBitmap.asImageBitmap(), contentDescription = "")
            }
            // Scouting status items
            val statusItems = scoutingStatusItems.filterIsInstance<ScoutingStatusItem>()
            if (statusItems.isNotEmpty()) {
                ReportListScoutingStatusItem(color = detailColor, scoutingStatusItems = statusItems)
            }
            // Badges: the insider star, then the two named badges
            if (isInsider || badgeName != null || secondBadgeName != null) {
                Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
                    if (isInsider) {
                        Image(
                            bitmap = starBitmap.asImageBitmap(),
                            contentDescription = "",
                            modifier = Modifier.size(20.dp)
                        )
                    }
                    // A badge without its own colour falls back to the insider badge colour.
                    badgeName?.let { ReportListCardBadge(it, badgeColor ?: insiderBadgeColor) }
                    secondBadgeName?.let { ReportListCardBadge(it, secondBadgeColor ?: insiderBadgeColor) }
                }
            }
            // Match, with its date; a match that has not started is marked as planned
            item?.let { match ->
                Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
                    // A missing goal count shows as "-". For example, home goals 2 and away goals
                    // null give "Home 2 : - Away", using the teams' names.
                    Text(
                        text = "${match.homeTeamName} ${match.homeTeamGoals ?: "-"} : ${match.awayTeamGoals ?: "-"} ${match.awayTeamName}",
                        modifier = Modifier.weight(1f),
                        color = textColor,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.body2
                    )
                    // The status badge shows only when both goal counts are null and a status
                    // exists, so a match with any score shows no badge.
                    if (match.homeTeamGoals == null && match.awayTeamGoals == null && match.status != null) {
                        ReportListCardBadge(match.status, plannedBadgeColor)
                    }
                }
            }
            // Reporter, date and number of reports
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
                // The reporter picture uses the second loader with the round flag, at 24 dp.
                AndroidView(
                    factory = { ImageView(it) },
                    modifier = Modifier.size(24.dp),
                    update = { loadPersonProfilePicture(it, true) }
                )
                // The reporter name and date are joined with " | " and null parts are skipped. If
                // both are null, the text is empty but still takes up the row's width.
                Text(
                    text = listOfNotNull(reporterName, matchDate).joinToString(" | "),
                    modifier = Modifier.weight(1f),
                    color = detailColor,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.caption
                )
                // The shown number is the size of the list, not any value inside it. A null or
                // empty list shows no number.
                if (!reportCount.isNullOrEmpty()) {
                    Text(text = reportCount.size.toString(), color = detailColor, style = MaterialTheme.typography.caption)
                }
            }
        }
    }
}

/** A small coloured badge with a text. */
@Composable
private fun ReportListCardBadge(text: String, color: Color) {
    // The clip and the border use the same 4 dp shape, and the padding comes after the border, so
    // the text sits inside the outline.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(4.dp))
            .border(1.dp, color, RoundedCornerShape(4.dp))
            .padding(horizontal = 6.dp, vertical = 2.dp)
    ) {
        // The text takes the badge colour, matching the border, and stays on a single line.
        Text(text = text, color = color, style = MaterialTheme.typography.caption, maxLines = 1)
    }
}
