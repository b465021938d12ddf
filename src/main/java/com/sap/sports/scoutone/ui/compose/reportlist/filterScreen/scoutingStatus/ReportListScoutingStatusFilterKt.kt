package com.sap.sports.scoutone.ui.compose.reportlist.filterScreen.scoutingStatus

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
import androidx.compose.ui.platform.testTag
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
 *
 * ### ReportListScoutingStatusFilter
 *  Filter box for the scouting status entries in the filter screen list.
 *
 * @param modifier [Modifier] add specification of parent layout (e.g. width)
 * @param boxHeader [String] header for this selectable items box
 * @param entries entries to display as possible list filter entries
 * @param entrySelection [HashMap] <[String], [MutableState]<[Boolean]>> map with scouting
 *  status entry to [Boolean] if it is currently selected.
 * @param detectFilterMode decides the current [ReportListSelectionMode] from the show-all state,
 *  the current mode, the collapsed state and the current and last selection count
 * @param entryIsVisible (Boolean, ReportListSelectionMode, RemainingFilterCounter) -> Boolean used for the
 *  current UI state to decide if an entry is shown
 * @param changeSelectedState onClick behavior of a single filter entry -> [Function1]<[MutableState]<[Boolean]>, [Unit]>
 */
@Composable
fun ReportListScoutingStatusFilter(
    modifier: Modifier = Modifier,
    boxHeader: String,
    entries: List<SPTOReportScoutingStatusFilterEntries>,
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
    changeSelectedState: (MutableState<Boolean>) -> Unit = { item -> item.value = !item.value },
) {
    // The header and toggle colours come straight from resource ids. Both are read again on every
    // composition.
    val COLOR_HEADER = colorResource(id = 2131099784)
    val COLOR_TOGGLE = colorResource(id = 2131099801)
    // Reading each `.value` subscribes this composable, so toggling any chip recomposes it. For
    // example, three entries with two set to true give 2.
    val totalSelected = entrySelection.entries.fold(0) { total, (_, isSelected) ->
        if (isSelected.value) total + 1 else total
    }
    // Starts at the current count, so on the first composition the current and last counts passed
    // to detectFilterMode are equal.
    val totalSelectedState = remember { mutableStateOf(totalSelected) }

    val collapsed = remember { mutableStateOf(false) }
    // Passed as a state object, not a value, so detectFilterMode can change it itself.
    val showAll = remember {
        mutableStateOf(true)
    }
    val currentSelectionMode = remember {
        mutableStateOf(ReportListSelectionMode.SELECTION_MODE_COLLAPSED_SELECTED_ONLY)
    }

    // Must run before totalSelectedState is overwritten below. Otherwise detectFilterMode would
    // always get the same number for the current and last counts.
    currentSelectionMode.value = detectFilterMode(
        showAll,
        currentSelectionMode.value,
        collapsed.value,
        totalSelected, totalSelectedState.value,
    )

    // remember the selection count for the next composition
    totalSelectedState.value = totalSelected

    // This is how many unselected entries may still fit while collapsed. For example, a max of 5
    // with 2 selected gives 3. It goes negative when more entries are selected than the max.
    val remainingUnselectedCounter = RemainingFilterCounter(
        collapsedMaxDisplayedItems - totalSelected,
    )

    // counts the entries shown by the flow row content while it is composed
    val totalVisibleEntries = Ref.IntRef()


    Column(
        modifier = modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(
            space = 16.dp,
        ),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = boxHeader,
            color = COLOR_HEADER,
            fontWeight = FontWeight.Bold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.body1,
        )
        // With no entries, only the header is shown, with no chips and no toggle.
        if (entries.isNotEmpty()) {
            flowRow(
                horizontalSpace = 8.dp,
                content = { ReportListScoutingStatusFilterContent(
                    entries = entries,
                    entrySelection = entrySelection,
                    entryIsVisible = entryIsVisible,
                    remainingUnselectedCounter = remainingUnselectedCounter,
                    visibleEntries = totalVisibleEntries,
                    changeSelectedState = changeSelectedState,
                    mode = currentSelectionMode,
                ) },
                verticalSpace = 16.dp,
            )

            // Read after flowRow, because totalVisibleEntries is filled while the flow row content
            // runs. The toggle shows if there are more entries than the collapsed max, or if the
            // collapsed-selected-only mode hides at least one entry.
            if (
                (entries.size > collapsedMaxDisplayedItems &&    // if list can be reduced in size AND
                    totalVisibleEntries.element <= entries.size) ||
                (currentSelectionMode.value == ReportListSelectionMode.SELECTION_MODE_COLLAPSED_SELECTED_ONLY && // if currently in limit reached filter selection mode
                    totalVisibleEntries.element < entries.size) // and at least 1 element of entries is not visible
            ) {
                // Remembered so the same source survives recompositions. The null indication turns
                // off the press feedback.
                val toggleInteractionSource = remember { MutableInteractionSource() }
                Text(
                    text = if (collapsed.value) {
                        LocalContext.current.getString(R.string.t_scoutOneReportsReportFilterCommonScoutStatusToggleCollapsed)
                    } else {
                        LocalContext.current.getString(R.string.t_scoutOneReportsReportFilterCommonScoutStatusToggleExpanded)
                    },
                    modifier = Modifier
                        .padding(top = 4.dp)
                        .testTag("ScoutingStatusFilter${if (collapsed.value) "ShowLess" else "ShowMore"}")
                        .clickable(
                            interactionSource = toggleInteractionSource,
                            indication = null,
                            onClick = remember {
                                // Remembered without keys, so one toggle instance is kept. It
                                // holds the remembered collapsed state, which never changes
                                // identity.
                                ReportListScoutingStatusFilterToggle(collapsed)
                            },
                        ),
                    color = COLOR_TOGGLE,
                    fontWeight = FontWeight.Normal,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.body2,
                )
            } else {
                // Placeholder when no toggle is shown.
                Spacer(
                    modifier = Modifier.height(1.dp),
                )
            }
        }
    }
}
