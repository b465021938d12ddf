/*
 * Draws one FilterChip per entry that entryIsVisible accepts, walking the map in its iteration
 * order. Each visible entry adds 1 to the caller's visibleEntries, and its chip's change callback
 * hands the entry's selection state to changeSelectedState.
 */
package com.sap.sports.scoutone.ui.compose.reportlist.filterScreen.simpleFilter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.sap.sports.scoutone.ui.compose.reusable.FilterChip
import com.sap.sports.scoutone.ui.enums.ReportListSelectionMode
import app.filter.RemainingFilterCounter
import kotlin.jvm.internal.Ref

/**
 *
 * ### ReportListSimpleFilterEntryContent
 *
 * component used for the flow row's content, displays all visible [entries] as selectable
 * according to [entrySelection] and counts them in [visibleEntries]
 */
@Composable
fun ReportListSimpleFilterEntryContent(
    entries: Map<String, String>,
    entrySelection: HashMap<String, MutableState<Boolean>>,
    entryIsVisible: (Boolean, ReportListSelectionMode, RemainingFilterCounter) -> Boolean,
    remainingUnselectedCounter: RemainingFilterCounter,
    visibleEntries: Ref.IntRef, // pass total amount out of the content
    changeSelectedState: (MutableState<Boolean>) -> Unit,
    mode: MutableState<ReportListSelectionMode>,
) {
    entries.forEach { (key, value) ->
        val isSelected = entrySelection[key] ?: mutableStateOf(false)
        // A key missing from entrySelection is treated as unselected via a new false state; the
        // same remainingUnselectedCounter object goes to every call.
        if (entryIsVisible(isSelected.value, mode.value, remainingUnselectedCounter)) {
            visibleEntries.element += 1
            FilterChip(
                label = value,
                tag = key,
                value = isSelected.value,
                onValueChange = remember(
                    changeSelectedState, isSelected
                ) {
                    // Remembered per pair of changeSelectedState and isSelected, so the callback
                    // is rebuilt only when one of them changes.
                    ReportListSimpleFilterEntryCallback(
                        changeSelectedState, isSelected
                    )
                },
            )
        }
    }
}
