/*
 * Builds the favourite-competition picker dialog in Compose. CompetitionFilterDialog creates a
 * CompetitionFilterViewModel while the dialog is shown and hands it to
 * CompetitionFilterDialogContent, which stacks a reset button, CompetitionFilterScreen and an
 * Apply or Cancel button. The screen observes the model's LiveData lists and feeds them to
 * SelectedCompetitionList, a horizontal row of favourites, and CompetitionList, a vertical list of
 * headers and entries. Every tap, search keystroke and reset goes back into model methods. Rows
 * arrive typed as Any and are drawn by checking for CompetitionItem, CompetitionWithoutLogo or
 * GroupHeaderItem. Closing always goes through closeDialog with a filter, or null, and a flag.
 */
package com.sap.sports.scoutone.ui.compose.competitionFilter

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.google.accompanist.appcompattheme.AppCompatTheme
import com.sap.sports.scoutone.R
import com.sap.sports.scoutone.competition.Competition
import com.sap.sports.scoutone.country.Countries
import com.sap.sports.scoutone.eventList.EventFilter
import competitionfilter.CompetitionItem
import competitionfilter.CompetitionWithoutLogo
import competitionfilter.GroupHeaderItem
import app.diagnostics.DiagnosticsReporter
import dimensions.dialogMaxHeight
import app.reportlist.CompetitionFilterViewModel
import typography.itemFontSize
import java.util.Locale

/**
 * Entry point for the dialog. It composes nothing while showDialog is false, and it sends every
 * way of closing the dialog through closeDialog.
 */
@Composable
fun CompetitionFilterDialog(
    competitions: List<Any>,
    eventFilter: EventFilter,
    showDialog: Boolean,
    closeDialog: (EventFilter?, Boolean) -> Unit,
    getCountries: () -> Countries?,
    persistEventFilter: (EventFilter) -> Unit,
    loadCompetitionPicture: (String, Bitmap) -> ImageBitmap
) {
    // The remembered model lives inside this branch, so it leaves composition when showDialog
    // turns false. The next time the dialog opens, a fresh model is built from the arguments
    // current at that moment.
    if (showDialog) {
        val context = LocalContext.current
        val properties = DialogProperties(usePlatformDefaultWidth = false)
        // remember has no keys. While the dialog stays open, later changes to competitions,
        // eventFilter or the callbacks do not rebuild the model. A null result from getCountries
        // becomes an empty Countries. The last constructor argument is a no-op lambda, and
        // competitionPicture is set after construction so the lists can load logos through the
        // caller's loader.
        val competitionFilterViewModel = remember {
            CompetitionFilterViewModel(
                competitions as MutableList<Competition>,
                getCountries() ?: Countries(emptyList()),
                context.getString(R.string.top_category),
                context.getString(R.string.international),
                context.getString(R.string.national),
                context.getString(R.string.alternative_category),
                eventFilter,
                persistEventFilter,
                { _, _ -> }
            ).also { it.competitionPicture = loadCompetitionPicture }
        }

        // A dismiss by back press or by tapping outside passes the unchanged incoming eventFilter
        // with false. The model's edited filter is not used here.
        Dialog(
            onDismissRequest = { closeDialog(eventFilter, false) },
            properties = properties
        ) {
            // closeDialog is passed on so the Apply and Cancel buttons can close the dialog with
            // their own arguments.
            CompetitionFilterDialogContent(competitionFilterViewModel, closeDialog)
        }
    }
}

/**
 * Lays out the dialog body. The body is capped at dialogMaxHeight, and the screen in the middle
 * only gets the height the header and the bottom button leave over.
 */
@Composable
fun CompetitionFilterDialogContent(
    model: CompetitionFilterViewModel,
    closeDialog: (EventFilter?, Boolean) -> Unit
) {
    // observeAsState is seeded with the current LiveData value, so the first frame already has the
    // right state. A null value leaves the reset button disabled through the false fallback below.
    val resetEnabled = model.resetEnabled
        .observeAsState(model.resetEnabled.value)
    Surface(
        modifier = Modifier
            .padding(bottom = 10.dp)
            .heightIn(max = dialogMaxHeight()),
        shape = RoundedCornerShape(8.dp),
        color = colorResource(R.color.spinner_dropdown_background),
        content = {
            Column {
                // The full-width Box lets the reset button align to the right edge instead of
                // hugging the left.
                Box(
                    modifier = Modifier
                        .fillMaxWidth(),
                ) {
                    Button(
                        modifier = Modifier.align(Alignment.CenterEnd),
                        enabled = resetEnabled.value ?: false,
                        shape = RectangleShape,
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = colorResource(R.color.spinner_dropdown_background),
                            contentColor = colorResource(R.color.swipe_icon_color_yellow)
                        ),
                        onClick = {
                            model.reset()
                        }) {
                        Text(
                            text = stringResource(R.string.reset),
                            style = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Bold)
                        )
                    }
                }
                // This empty box creates a separating line below the reset button
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(colorResource(R.color.swipe_icon_color_yellow))
                        .height(1.dp)
                )
                // The screen fills its height, so it takes only what the Apply/Cancel button leaves.
                Box(Modifier.weight(1f, fill = false)) { CompetitionFilterScreen(model) }

                // Logic for closing the dialog
                val applyEnabled =
                    model.applyEnabled.observeAsState(model.applyEnabled.value)
                // The bottom button depends on applyEnabled. When it is true, Apply closes with
                // model.filter and true. When it is false or null, Cancel closes with null and
                // false, so the caller receives no filter to apply.
                if (applyEnabled.value == true) {
                    Button(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(50.dp),
                        shape = RectangleShape,
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = colorResource(R.color.button_active),
                            contentColor = colorResource(R.color.button_active_text)
                        ),
                        onClick = {
                            closeDialog(model.filter, true)
                        }) {
                        Text(
                            text = stringResource(R.string.apply),
                            style = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Bold)
                        )
                    }
                } else {
                    Button(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(50.dp),
                        shape = RectangleShape,
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = colorResource(R.color.button_inactive),
                            contentColor = colorResource(R.color.button_inactive_text)
                        ),
                        onClick = {
                            closeDialog(null, false)
                        }) {
                        Text(
                            text = stringResource(R.string.cancel),
                            style = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Bold)
                        )
                    }
                }

            }
        }
    )
}

/**
 * Draws a 42dp group header for a country group. The optional divider is drawn first in the Box,
 * so it sits at the top edge behind the text.
 */
@Composable
fun CompetitionFilterHeaderItem(
    competition: GroupHeaderItem,
    showDivider: Boolean = true
) {
    Box(
        Modifier
            .fillMaxWidth()
            .height(42.dp)
            .background(colorResource(R.color.event_card_background_color))
            .testTag("Competition List Filter Header Item")
    ) {
        if (showDivider) {
            Divider(color = colorResource(R.color.header_divider_color), thickness = 1.dp)
        }
        // An empty country string shows the localized international label. That label is read from
        // DiagnosticsReporter.context, and the literal "international" is used when that context
        // is null. Any other value shows competitionName. For example, a header with country ""
        // and a context present shows the resource text in upper case.
        val country = if (competition.country == "") {
            DiagnosticsReporter.context?.getString(R.string.international) ?: "international"
        } else {
            competition.competitionName
        }
        // Upper-casing uses Locale.ROOT, so letters such as "i" map the same way regardless of the
        // device language.
        Text(
            text = country.uppercase(Locale.ROOT),
            modifier = Modifier
                .padding(start = 10.dp, bottom = 4.dp)
                .fillMaxHeight()
                .wrapContentHeight(Alignment.CenterVertically)
                .testTag("Competition Header"),
            color = colorResource(R.color.grayTextColor)
        )
    }
}

/**
 * Connects the model to the search field and both lists. Only the model's LiveData drives what the
 * lists show.
 */
@Composable
fun CompetitionFilterScreen(
    competitionFilterModel: CompetitionFilterViewModel
) {
    // The search text is held with remember, not rememberSaveable. It therefore starts empty again
    // after the dialog is rebuilt, for example on a configuration change.
    val filterText = remember { mutableStateOf<TextFieldValue>(TextFieldValue("")) }

    // The !! requires that the model has already set both LiveData values before the first
    // composition. A null value here throws instead of showing an empty list.
    val selected = competitionFilterModel.selectedCompetitionsList.observeAsState(competitionFilterModel.selectedCompetitionsList.value!!)
    val all = competitionFilterModel.filteredAllCompetitions.observeAsState(competitionFilterModel.filteredAllCompetitions.value!!)

    Column(modifier = Modifier.fillMaxHeight(1f)) {
        // Search field on top of the lists
        AppCompatTheme {
            // Each keystroke first stores the full TextFieldValue, so cursor and selection are
            // kept. It then passes only the plain text to runFilter, which is expected to update
            // filteredAllCompetitions.
            TextField(
                value = filterText.value,
                onValueChange = { value ->
                    filterText.value = value
                    competitionFilterModel.runFilter(value.text)
                },
                modifier = Modifier.fillMaxWidth(),
                placeholder = { Text(text = stringResource(R.string.filter_hint)) },
                singleLine = true
            )
        }
        // Tapping a favourite tile calls removeSelected. The row's reset action calls
        // persistSelectedCompetitions. currentIndex is read directly from the model, not observed.
        SelectedCompetitionList(
            selected.value,
            competitionFilterModel.currentIndex,
            { removedItem -> competitionFilterModel.removeSelected(removedItem) },
            { competitionFilterModel.persistSelectedCompetitions() },
            competitionFilterModel.competitionPicture
        )
        // Tapping an entry in the full list calls toggleFavorite, and for logo entries it also
        // calls checkLastGroupEntry with that entry's id.
        CompetitionList(
            all.value,
            { searchResult -> competitionFilterModel.toggleFavorite(searchResult) },
            { id -> competitionFilterModel.checkLastGroupEntry(id) },
            competitionFilterModel.competitionPicture
        )
    }
}

/**
 * Builds the lazy list of headers and competitions in the order the model supplies. Entries of any
 * other type produce no list item.
 */
@Composable
fun CompetitionList(
    filteredCompetitions: List<Any>,
    toggleFavorite: ((Any) -> Unit),
    checkLastGroupEntry: ((String) -> Unit),
    loadCompetitionPicture: (String, Bitmap) -> ImageBitmap
) {
    // The ic_countries drawable is turned into a bitmap on every composition of this list. It
    // serves as the fallback passed to the logo loader and as the direct logo for entries without
    // one. The !! requires the resource to resolve.
    val drawable = ContextCompat.getDrawable(LocalContext.current, R.drawable.ic_countries)!!
    val placeholder = drawable.toBitmap()
    LazyColumn(
        modifier = Modifier
            .testTag("Competition List")
            .background(colorResource(R.color.event_card_background_color))
            .fillMaxHeight(1f),

        content = {
            filteredCompetitions.forEach { entry ->
                when (entry) {
                    // No key: a favourite stands twice (under the favourites and under its country).
                    is CompetitionItem -> item {
                        // For logo entries, toggleFavorite runs before checkLastGroupEntry. The
                        // check therefore sees the state after the toggle and uses the id of the
                        // row that was tapped.
                        CompetitionFilterItem(entry, loadCompetitionPicture(entry.id, placeholder)) { selectedEntry ->
                            toggleFavorite(selectedEntry)
                            checkLastGroupEntry(entry.id)
                        }
                    }
                    is CompetitionWithoutLogo -> item {
                        // Entries without a logo always show the placeholder. Their tap only calls
                        // toggleFavorite, with no group check.
                        CompetitionFilterItem(entry, placeholder.asImageBitmap(), toggleFavorite)
                    }
                    is GroupHeaderItem -> item {
                        CompetitionFilterHeaderItem(entry)
                    }
                    else -> {}
                }
            }
        }
    )
}

/**
 * Draws one 56dp row: logo, name and favourite marker. Any item that is neither CompetitionItem
 * nor CompetitionWithoutLogo returns before anything is drawn.
 */
@Composable
fun CompetitionFilterItem(
    item: Any,
    competitionLogo: ImageBitmap,
    onSelect: (Any) -> Unit
) {
    val name: String
    val checked: Boolean
    when (item) {
        is CompetitionItem -> {
            checked = item.selected
            name = item.name
        }
        is CompetitionWithoutLogo -> {
            checked = item.selected
            name = item.name
        }
        else -> {
            return
        }
    }
    val textColor = colorResource(R.color.primaryTextColor)
    val fontSize = itemFontSize().sp
    // The clickable covers the whole row, so a tap anywhere passes the original item back to
    // onSelect.
    Row(
        Modifier
            .fillMaxWidth()
            .height(height = 56.dp)
            .background(colorResource(R.color.event_item_background))
            .clickable { onSelect(item) }
            .testTag("Competition List Filter Item")
    ) {
        // The 68dp column minus 16dp and 12dp padding leaves 40dp, and the 36dp logo is centred
        // inside it.
        Box(
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .fillMaxHeight(1f)
                .width(68.dp)
                .padding(start = 16.dp, end = 12.dp)
        ) {
            Image(
                bitmap = competitionLogo,
                contentDescription = "event logo",
                modifier = Modifier
                    .size(36.dp, 36.dp)
                    .align(Alignment.Center),
                contentScale = ContentScale.Fit
            )
        }
        // weight(1f) gives the name all the width the logo and the marker leave. Long names wrap
        // to at most two lines and end in an ellipsis.
        Text(
            text = name,
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .weight(1f)
                .padding(start = 10.dp)
                .testTag("Competition Name"),
            color = textColor,
            fontSize = fontSize,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
        // A checked row shows a yellow-tinted favourite icon. Otherwise a 40dp Spacer takes its
        // place, so the name column has the same width whether or not a row is checked.
        if (checked) {
            Image(
                painter = painterResource(R.drawable.ic_club_favourite),
                contentDescription = "selected indicator",
                modifier = Modifier
                    .size(40.dp, 40.dp)
                    .padding(start = 10.dp, end = 16.dp)
                    .align(Alignment.CenterVertically)
                    .testTag("Is checked image"),
                contentScale = ContentScale.Fit,
                colorFilter = ColorFilter.tint(colorResource(R.color.swipe_icon_color_yellow))
            )
        } else {
            Spacer(
                modifier = Modifier
                    .width(40.dp)
            )
        }
    }
}

/**
 * Shows the favourites count, a reset action and a horizontally scrolling row of tiles. The list
 * state is remembered here so the row can be scrolled from code.
 */
@Composable
fun SelectedCompetitionList(
    selectedCompetitions: List<Any>,
    currentIndex: Int,
    toggleSelected: (Any) -> Unit,
    resetFilter: () -> Unit,
    loadCompetitionPicture: (String, Bitmap) -> ImageBitmap
) {
    val context = LocalContext.current
    val drawable = ContextCompat.getDrawable(context, R.drawable.ic_countries)!!
    val placeholder = drawable.toBitmap()

    val state = rememberLazyListState()
    Column(
        modifier = Modifier
            .background(colorResource(R.color.event_card_background_color))
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(42.dp),
        ) {
            // The label is built with context.getString and upper-cased with Locale.ROOT. For
            // example, with a label text of Favorites and three entries it reads "FAVORITES (3)".
            Text(
                text = "${context.getString(R.string.favorite)} (${selectedCompetitions.size})".uppercase(
                    Locale.ROOT
                ),
                modifier = Modifier
                    .padding(start = 10.dp, bottom = 4.dp)
                    .fillMaxHeight(1f)
                    .wrapContentHeight(Alignment.CenterVertically),
                color = colorResource(R.color.grayTextColor)
            )

            // The padding is applied before the 30 by 42dp size, so the touch target stays compact
            // at the right edge. A tap calls resetFilter.
            IconButton(
                modifier = Modifier
                    .testTag("Reset Filter Button")
                    .padding(horizontal = 6.dp)
                    .then(Modifier.size(30.dp, 42.dp))
                    .align(Alignment.CenterEnd),
                onClick = { resetFilter() }) {
                Text(
                    text = stringResource(R.string.reset),
                    style = TextStyle(fontSize = 14.sp),
                    modifier = Modifier.align(Alignment.CenterEnd)
                )
            }
            Divider(
                modifier = Modifier.align(Alignment.BottomCenter),
                color = colorResource(R.color.divider_color),
                thickness = 1.dp
            )
        }

        // The row is a fixed 90dp high. Arrangement.Center keeps a few tiles centred, and the row
        // scrolls once the tiles are wider than the screen.
        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .height(90.dp)
                .testTag("Selected CompetitionList")
                .wrapContentWidth(),
            state = state,
            contentPadding = PaddingValues(8.dp, 8.dp, 8.dp, 8.dp),
            horizontalArrangement = Arrangement.Center
        ) {
            // Each selected entry becomes its own item with no key. Logo entries load their
            // picture through the loader with the placeholder as fallback, and all other entries
            // show the placeholder.
            for (competition in selectedCompetitions) {
                item {
                    val logo = if (competition is CompetitionItem) {
                        loadCompetitionPicture(competition.id, placeholder)
                    } else {
                        placeholder.asImageBitmap()
                    }
                    CompetitionSelectedItem(competition, logo, toggleSelected)
                }
            }
        }

        // Auto-scrolling only happens when currentIndex is at least 0 and there are more than four
        // tiles. The effect is keyed on the list size, so it runs again when an item is added or
        // removed, but not when only currentIndex changes. For example, going from 5 to 6 tiles
        // with currentIndex 5 scrolls to the sixth tile.
        if (currentIndex > -1 && selectedCompetitions.size > 4) {
            LaunchedEffect(selectedCompetitions.size) {
                state.animateScrollToItem(currentIndex)
            }
        }
        Divider(
            modifier = Modifier.padding(bottom = 6.dp),
            color = colorResource(R.color.divider_color),
            thickness = 1.dp
        )
    }

}

/**
 * Draws one 75dp favourite tile with its logo and a one-line caption. Tapping the tile hands the
 * item back through onSelectionChanged.
 */
@Composable
fun CompetitionSelectedItem(
    item: Any,
    competitionLogo: ImageBitmap,
    onSelectionChanged: ((Any) -> Unit)
) {
    val lineHeight = 10.sp
    // Only the two competition types have a name. Any other item, or an empty name, yields "" and
    // the tile is skipped.
    val name: String = when (item) {
        is CompetitionWithoutLogo -> item.name
        is CompetitionItem -> item.name
        else -> ""
    }
    if (name != "") {
        // Because of the modifier order, the tap area includes the 2dp padding, while the 75 by
        // 75dp card with rounded corners and elevation sits inside it.
        Surface(
            modifier = Modifier
                .pointerInput(item) {
                    detectTapGestures(
                        onTap = {
                            onSelectionChanged(item)
                        }
                    )
                }
                .testTag("Competition List Selected Item")
                .padding(2.dp)
                .height(75.dp)
                .width(75.dp),
            shape = RoundedCornerShape(12.dp),
            color = colorResource(R.color.event_item_background),
            elevation = 1.dp
        )
        {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // aspectRatio(1f) makes the logo box as tall as the tile is wide. The logo is
                // drawn at its own bitmap size, centred in that box.
                Box(
                    contentAlignment = Alignment.Center,
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(colorResource(R.color.event_item_background))
                        .aspectRatio(ratio = 1f)
                ) {
                    Image(bitmap = competitionLogo, contentDescription = name)
                }
                Spacer(modifier = Modifier.height(2.dp))
                // The caption uses 8sp text on a 10sp line height, limited to one line with an
                // ellipsis.
                Text(
                    text = name,
                    fontSize = 8.sp,
                    lineHeight = lineHeight,
                    textAlign = TextAlign.Center,
                    color = colorResource(R.color.primaryTextColor),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier
                        .fillMaxWidth()
                )
            }
        }
    }
}
