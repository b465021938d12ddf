/*
 * Emits one FilterChip for each tag assignment that entryIsVisible accepts, in map order, and
 * counts the shown chips into an IntRef the caller owns. The caller also owns the selection map,
 * the mode state and the RemainingFilterCounter, which is shared across all visibility calls in
 * one pass. This class only reads selection values and routes chip clicks through a
 * ReportListTagToggleAction to changeSelectedState.
 */
package com.sap.sports.scoutone.ui.compose.reportlist.filterScreen.tags

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.sap.sports.scoutone.tagging.TagAssignment
import com.sap.sports.scoutone.ui.compose.reusable.FilterChip
import com.sap.sports.scoutone.ui.enums.ReportListSelectionMode
import app.filter.RemainingFilterCounter
import kotlin.jvm.internal.Ref

class ReportListTagItems(
    private val entries: Map<String, TagAssignment>,
    private val entrySelection: HashMap<String, MutableState<Boolean>>,
    private val entryIsVisible: (selected: Boolean, currentMode: ReportListSelectionMode, remainCounter: RemainingFilterCounter) -> Boolean,
    private val remainingFilterCount: RemainingFilterCounter,
    private val visibleEntries: Ref.IntRef,
    private val changeSelectedState: (isSelected: MutableState<Boolean>) -> Unit,
    private val currentMode: State<ReportListSelectionMode>,
) {
    @Composable
    operator fun invoke() {
        entries.forEach { entry -> // for all tag assignments
            val isEntrySelected = entrySelection[entry.key] ?: mutableStateOf(false)
            // A key missing from entrySelection counts as unselected, and every assignment that
            // passes this check must have a non-null tag, or the label lookup throws a
            // NullPointerException.
            if (entryIsVisible(isEntrySelected.value, currentMode.value, remainingFilterCount)) {
                // The caller reads this count after invoke returns to decide on its own controls.
                visibleEntries.element++
                FilterChip(
                    label = entry.value.tag!!,
                    onClick = remember(changeSelectedState, isEntrySelected) {
                        // Keyed on both the handler and the state, so the same action object is
                        // reused until either one changes.
                        ReportListTagToggleAction(changeSelectedState, isEntrySelected)
                    },
                    selected = isEntrySelected.value,
                    enabled = true,
                )
            }
        }
    }
}
