/*
 * Holds every argument of the tag filter and, when invoked inside composition, forwards them
 * unchanged and in the same order to ReportListTagFilter. This lets the whole filter be passed
 * around as a single callable object.
 */
package com.sap.sports.scoutone.ui.compose.reportlist.filterScreen.tags

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import com.sap.sports.scoutone.tagging.TagAssignment
import com.sap.sports.scoutone.ui.enums.ReportListSelectionMode
import app.filter.RemainingFilterCounter

class ReportListTagFilterContent(
    private val modifier: Modifier,
    private val boxHeader: String,
    private val entries: Map<String, TagAssignment>,
    private val entrySelection: HashMap<String, MutableState<Boolean>>,
    private val collapsedMaxDisplayedItems: Int,
    private val detectFilterMode: (showMore: MutableState<Boolean>, lastMode: ReportListSelectionMode, showMoreClicked: Boolean, currentSelectionCount: Int, currentMaxVisibleEntries: Int) -> ReportListSelectionMode,
    private val entryIsVisible: (selected: Boolean, currentMode: ReportListSelectionMode, remainCounter: RemainingFilterCounter) -> Boolean,
    private val changeSelectedState: (isSelected: MutableState<Boolean>) -> Unit,
) {
    /**
     * The arguments are fixed at construction, so showing new entries, selections or lambdas needs
     * a new instance; being composable, this can only be called from composition.
     */
    @Composable
    operator fun invoke() {
        ReportListTagFilter(modifier, boxHeader, entries, entrySelection, collapsedMaxDisplayedItems, detectFilterMode, entryIsVisible, changeSelectedState)
    }
}
