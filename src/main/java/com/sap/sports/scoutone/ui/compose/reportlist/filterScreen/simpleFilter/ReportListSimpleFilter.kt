/*
 * Renders a bold one-line header, a wrapping flow of filter chips and, when needed, a show
 * more/less link, but leaves the choice of visible chips to lambdas supplied by the caller. On
 * each recomposition it counts the selected entries and asks detectFilterMode for the new mode,
 * giving it the previous mode, the link toggle and the previous and current selection counts. It
 * then runs each entry through entryIsVisible with one shared RemainingFilterCounter. A chip click
 * only hands that entry's selection state to changeSelectedState, and the link only flips a
 * remembered flag, which drives the next mode decision.
 */
package com.sap.sports.scoutone.ui.compose.reportlist.filterScreen.simpleFilter

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import theme.ScoutColors
import com.sap.sports.scoutone.R
import com.sap.sports.scoutone.ui.compose.reusable.external.flowRow
import com.sap.sports.scoutone.ui.enums.ReportListSelectionMode
import com.sap.sports.scoutone.ui.enums.ReportListSelectionMode.SELECTION_MODE_COLLAPSED_SELECTED_ONLY
import com.sap.sports.scoutone.ui.viewmodel.ReportDetailsViewModel
import app.filter.RemainingFilterCounter
import java.util.HashMap
import kotlin.jvm.internal.Ref

@Composable
fun ReportListSimpleFilter(
    modifier: Modifier = Modifier,
    boxHeader: String,
    entries: Map<String, ReportDetailsViewModel.EntrySelectionRowFilter<*>>,
    entrySelection: HashMap<String, MutableState<Boolean>>,
    collapsedMaxDisplayedItems: Int,
    detectFilterMode: (
        showMore: MutableState<Boolean>,
        lastMode: ReportListSelectionMode,
        showMoreClicked: Boolean,
        currentSelectionCount: Int,
        currentMaxVisibleEntries: Int,
    ) -> ReportListSelectionMode,
    entryIsVisible: (
        selected: Boolean,
        currentMode: ReportListSelectionMode,
        remainCounter: RemainingFilterCounter,
    ) -> Boolean,
    changeSelectedState: (isSelected: MutableState<Boolean>) -> Unit = {},
) {
    val titleColor = ScoutColors.colorOf(R.color.darkgrey)
    val linkColor = ScoutColors.colorOf(R.color.scoutTheme)

    // Reading each state's value here subscribes this composable to every selection state, so any
    // selection change recomposes it and refreshes the count.
    val numSelectedEntries = entrySelection.values.count { it.value }
    // Remembered across recompositions, so it holds the previous pass's count until it is
    // overwritten after detectFilterMode runs.
    val entriesLastSelectionCount = remember {
        mutableStateOf(
            // initialized with the number of currently selected entries
            value = numSelectedEntries,
        )
    }
    val showMore: MutableState<Boolean> = remember { mutableStateOf(false) }
    // Passed to detectFilterMode as its showMore parameter, which receives it as a mutable state
    // it may set.
    val showMoreLessLabelVisible = remember { mutableStateOf(true) }
    // Starts in collapsed selected-only mode and is replaced on every recomposition by the result
    // of detectFilterMode.
    val currentMode = remember { mutableStateOf(SELECTION_MODE_COLLAPSED_SELECTED_ONLY) }
    // Must run before the last-count update below; otherwise the previous and current selection
    // counts it receives would always be equal.
    currentMode.value = detectFilterMode(
        showMoreLessLabelVisible,
        currentMode.value,
        showMore.value,
        numSelectedEntries,
        entriesLastSelectionCount.value,
    )

    entriesLastSelectionCount.value = numSelectedEntries
    // Collapsed budget left after the selected entries: a maximum of 5 with 2 selected starts at
    // 3, and with 7 selected it starts at -2.
    val remainingFilterCount = RemainingFilterCounter(collapsedMaxDisplayedItems - numSelectedEntries)
    // Created fresh on each recomposition, so it starts at 0; the chip loop increments it and the
    // toggle condition reads it.
    val visibleEntries = Ref.IntRef()

    Column(
        modifier = modifier.then(Modifier.fillMaxWidth()),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Text(
            text = boxHeader,
            color = titleColor,
            fontWeight = FontWeight.Bold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.body1,
        )
        // With no entries only the header is drawn, with no chips, link or spacer.
        if (entries.isNotEmpty()) {
            flowRow(mainAxisSpacing = 8.dp, crossAxisSpacing = 16.dp) {
                entries.forEach { entry ->
                    val isEntrySelected = entrySelection[entry.key] ?: mutableStateOf(false)
                    // Entries are visited in map order, and the same counter instance goes to
                    // every call in this pass.
                    if (entryIsVisible(isEntrySelected.value, currentMode.value, remainingFilterCount)) {
                        visibleEntries.element++
                        com.sap.sports.scoutone.ui.compose.reusable.FilterChip(label = entry.value.label, tag = entry.key, selected = isEntrySelected.value, onClick = { _, _ -> changeSelectedState(isEntrySelected) }, enabled = true)
                    }
                }
            }

            // the show more/less toggle is displayed, if
            // 1. there are more entries than the collapsed maximum, or
            // 2. in the collapsed "selected only" mode, fewer chips are visible than the full list of chips

            if ((entries.size > collapsedMaxDisplayedItems && visibleEntries.element <= entries.size) || (currentMode.value == SELECTION_MODE_COLLAPSED_SELECTED_ONLY && visibleEntries.element < entries.size)) {
                // Example of the second case: 4 entries, a maximum of 5, selected-only mode and 1
                // visible chip still show the link. A null indication means the click draws no
                // ripple.
                val interactionSource = remember { MutableInteractionSource() }
                val showMoreLabelTag = "SimpleFilter" + (if (showMore.value) "ShowLess" else "ShowMore")
                // Remembered so the same lambda, capturing the same state object, survives
                // recompositions; flipping the flag recomposes and reaches detectFilterMode as
                // showMoreClicked.
                val showLessClick: () -> Unit = remember { { showMore.value = !showMore.value } }
                Text(
                    text = if (showMore.value) LocalContext.current.getString(R.string.showLess) else LocalContext.current.getString(R.string.showMore),
                    modifier = Modifier
                        .padding(
                            top = 4.dp,
                        )
                        .testTag(tag = showMoreLabelTag)
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null,
                            onClick = showLessClick,
                        ),
                    color = linkColor,
                    fontWeight = FontWeight.Normal,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.body2,
                )
            } else {
                // a thin spacer in place of the show more/less label
                Spacer(modifier = Modifier.height(1.dp))
            }
        }
    }
}
