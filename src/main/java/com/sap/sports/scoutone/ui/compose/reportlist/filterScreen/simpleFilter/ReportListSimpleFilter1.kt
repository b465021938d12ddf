/*
 * Renders a titled box of selectable filter chips built from a key-to-label map, plus a show
 * more/less toggle. Each composition counts the selected entries and lets detectFilterMode pick
 * the selection mode from that count and the count remembered from the previous composition. It
 * then derives a RemainingFilterCounter from collapsedMaxDisplayedItems.
 * ReportListSimpleFilterEntryContent uses the mode and counter to decide which chips appear and
 * reports how many it drew through an IntRef. That number decides whether the toggle is shown, and
 * clicking the toggle flips isExpanded.
 */
package com.sap.sports.scoutone.ui.compose.reportlist.filterScreen.simpleFilter

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.sap.sports.scoutone.R
import com.sap.sports.scoutone.ui.compose.reusable.external.flowRow
import com.sap.sports.scoutone.ui.enums.ReportListSelectionMode
import app.filter.RemainingFilterCounter
import kotlin.jvm.internal.Ref

/**
 * ### ReportListSimpleFilter
 *  Simple filter box can be used for filter variables, that can be represented
 *  as simple keys and display values.
 *
 * @param modifier [Modifier] add specification of parent layout (e.g. width)
 * @param boxHeader [String] header for this selectable items box
 * @param entries [Map]<[String], [String]> key -> display value
 * @param entrySelection [HashMap] <[String], [MutableState]<[Boolean]>> map with entry key
 *  to [Boolean] if it is currently selected.
 * @param entryIsVisible (Boolean, ReportListSelectionMode, RemainingFilterCounter) -> Boolean used for the
 *  current UI state to decide if an entry is shown
 */
@Composable
fun ReportListSimpleFilter(
    modifier: Modifier = Modifier,
    boxHeader: String,
    entries: Map<String, String>,
    entrySelection: HashMap<String, MutableState<Boolean>>,
    collapsedMaxDisplayedItems: Int,
    detectFilterMode: (MutableState<Boolean>,           // show-all state
                       ReportListSelectionMode,         // Current Collapsed Temp Mode
                       Boolean,                         // collapsed
                       Int,                             // Current Selection Count
                       Int) -> ReportListSelectionMode, // Last Selection Count
    entryIsVisible: (Boolean,                  // Entry currently selected
                     ReportListSelectionMode,  // Current state of (temporary) filter mode
                     RemainingFilterCounter,
    ) -> Boolean,
    changeSelectedState: (MutableState<Boolean>) -> Unit = {},
) {
    // Both colors are resolved from fixed resource ids on every composition.
    val boxTitleColor = colorResource(id = 2131099784)
    val showMoreLessToggleTitleColor = colorResource(id = 2131099801)
    // Starts at 0, so on the first composition detectFilterMode sees a previous count of 0; with
    // two entries already selected it receives 2 and 0.
    val totalSelectedState = remember {
        mutableStateOf(0)
    }
    // Counts the true selection states across the whole map, including keys with no matching
    // entry; states true, false, true give 2.
    val totalSelected = entrySelection.entries.fold(0) { total, (_, isSelected) ->
        if (isSelected.value) total + 1 else total
    }

    // These states are remembered, so expansion, the show-all flag and the last mode survive
    // recomposition; showAll is handed over as a MutableState so detectFilterMode can change it.
    val isExpanded = remember { mutableStateOf(false) }
    val showAll = remember { mutableStateOf(true) }
    // Starts in SELECTION_MODE_COLLAPSED_SELECTED_ONLY and is replaced on every composition by
    // detectFilterMode's result.
    val mode = remember {
        mutableStateOf(ReportListSelectionMode.SELECTION_MODE_COLLAPSED_SELECTED_ONLY)
    }

    // The previous mode is fed back in and isExpanded fills the third (collapsed) slot; this call
    // must run before totalSelectedState is overwritten below, or it would receive the current
    // count twice.
    mode.value = detectFilterMode(
        showAll,
        mode.value,
        isExpanded.value,
        totalSelected, totalSelectedState.value,
    )
    // Stores this composition's count as the previous count for the next one.
    totalSelectedState.value = totalSelected

    // With collapsedMaxDisplayedItems 5 and 2 selected the counter starts at 3; with 7 selected it
    // starts at -2. A new counter is built on every composition and shared by all entries.
    val remainingUnselectedCounter = RemainingFilterCounter(
        collapsedMaxDisplayedItems - totalSelected,
    )

    // counts the entries shown by the flow row content while it is composed
    val visibleEntries = Ref.IntRef()


    Column(
        modifier = modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(space = 16.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = boxHeader,
            color = boxTitleColor,
            fontWeight = FontWeight.Bold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.body1,
        )
        // With no entries, only the header is drawn: no chips, toggle or spacer.
        if (entries.isNotEmpty()) {
            flowRow(
                horizontalSpace = 8.dp,
                content = {
                    ReportListSimpleFilterEntryContent(
                        entries = entries,
                        entrySelection = entrySelection,
                        entryIsVisible = entryIsVisible,
                        remainingUnselectedCounter = remainingUnselectedCounter,
                        visibleEntries = visibleEntries,
                        changeSelectedState = changeSelectedState,
                        mode = mode,
                    )
                },
                verticalSpace = 16.dp,
            )
            // Read after the chip content has added to visibleEntries. With 8 entries and 5 shown
            // the toggle appears; in SELECTION_MODE_COLLAPSED_SELECTED_ONLY it appears even when
            // all entries are shown.
            val shouldShowShowMoreLessToggle = entries.size > visibleEntries.element || mode.value == ReportListSelectionMode.SELECTION_MODE_COLLAPSED_SELECTED_ONLY
            if (shouldShowShowMoreLessToggle) {
                // Remembered so the clickable keeps one interaction source across recompositions;
                // indication null draws no click feedback.
                val toggleInteractionSource = remember {
                    MutableInteractionSource()
                }
                // When expanded the label comes from the ToggleCollapsed resource, otherwise from
                // ToggleExpanded; both are the scouting status toggle strings.
                Text(
                    text = if (isExpanded.value) {
                        LocalContext.current.getString(R.string.t_scoutOneReportsReportFilterCommonScoutStatusToggleCollapsed)
                    } else {
                        LocalContext.current.getString(R.string.t_scoutOneReportsReportFilterCommonScoutStatusToggleExpanded)
                    },
                    modifier = Modifier
                        .padding(
                            top = 4.dp,
                        )
                        .clickable(
                            interactionSource = toggleInteractionSource,
                            indication = null,
                            onClick = remember {
                                // Remembered without keys; it holds the remembered isExpanded
                                // state, so each click inverts it and the changed state recomposes
                                // the box.
                                ReportListSimpleFilterToggle(
                                    isExpanded = isExpanded,
                                )
                            },
                        ),
                    color = showMoreLessToggleTitleColor,
                    fontWeight = FontWeight.Normal,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.body2,
                )
            } else {
                // Takes the toggle's place as a 1 dp item, so the column's 16 dp spacing after the
                // chips is kept.
                Spacer(
                    modifier = Modifier.height(1.dp),
                )
            }
        }
    }
}
