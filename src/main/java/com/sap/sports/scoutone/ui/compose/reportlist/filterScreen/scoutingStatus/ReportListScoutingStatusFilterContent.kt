package com.sap.sports.scoutone.ui.compose.reportlist.filterScreen.scoutingStatus

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.filter.RemainingFilterCounter
import com.sap.sports.scoutone.ui.enums.ReportListSelectionMode
import kotlin.jvm.internal.Ref

/**
 * Content of the scouting status filter's flow row: one chip per visible entry, selected per
 * [entrySelection] (keyed by scouting status id); the visible ones are counted in [visibleEntries].
 */
@Composable
fun ReportListScoutingStatusFilterContent(
    entries: List<SPTOReportScoutingStatusFilterEntries>,
    entrySelection: HashMap<String, MutableState<Boolean>>,
    entryIsVisible: (Boolean, ReportListSelectionMode, RemainingFilterCounter) -> Boolean,
    remainingUnselectedCounter: RemainingFilterCounter,
    visibleEntries: Ref.IntRef,
    changeSelectedState: (MutableState<Boolean>) -> Unit,
    mode: MutableState<ReportListSelectionMode>,
) {
    // One shared counter in list order, so the order decides which unselected entries show.
    entries.forEach { entry ->
        val isSelected = entrySelection[entry.scoutingStatusId] ?: mutableStateOf(false)
        if (entryIsVisible(isSelected.value, mode.value, remainingUnselectedCounter)) {
            visibleEntries.element += 1
            ReportListScoutingStatusChip(
                isSelected = isSelected.value,
                color = entry.color,
                title = entry.description,
                onClick = remember(changeSelectedState, isSelected) { { changeSelectedState(isSelected) } },
            )
        }
    }
}

/** Click of the show more / show less toggle: flips [collapsed]. */
class ReportListScoutingStatusFilterToggle(
    private val collapsed: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        collapsed.value = !collapsed.value
    }
}
