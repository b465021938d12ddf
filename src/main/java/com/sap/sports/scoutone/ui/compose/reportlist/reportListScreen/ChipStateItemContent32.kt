package com.sap.sports.scoutone.ui.compose.reportlist.reportListScreen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import com.sap.sports.scoutone.ui.compose.reusable.FilterChip
import reportfilter.ReportItem
import app.reportlist.ReportListViewModel

/**
 * Draws the scout option for items[index] as a label chip, selected per scoutSelection.
 */
class ChipStateItemContent32(private val items: List<ReportItem>, private val model: ReportListViewModel) {
    @Composable
    operator fun invoke(p1: LazyItemScope, index: Int) {
        val item = items.get(index)

        val currentFilterStates = model.getCurrentFilterStates()
        // Ids absent from scoutSelection show unselected; nothing is added to the map.
        val sortState = item.id?.let { currentFilterStates.scoutSelection[it] } ?: mutableStateOf(false)
        val sortChipSelected = sortState.value

        FilterChip(
            label = item.label ?: "",
            onClick = { model.toggleFilterState(sortState) },
            selected = sortChipSelected,
            enabled = true,
        )
    }
}
