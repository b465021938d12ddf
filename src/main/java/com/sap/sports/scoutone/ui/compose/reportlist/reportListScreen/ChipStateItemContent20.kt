package com.sap.sports.scoutone.ui.compose.reportlist.reportListScreen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import com.sap.sports.scoutone.ui.compose.reusable.FilterChip
import reportfilter.ReportItem
import app.reportlist.ReportListViewModel

/**
 * Draws the age group chip for items[index] (the groups come from the sports type), selected per
 * ageGroupSelection.
 */
class ChipStateItemContent20(private val items: List<ReportItem>, private val model: ReportListViewModel) {
    @Composable
    operator fun invoke(p1: LazyItemScope, index: Int) {
        val item = items.get(index)

        val currentFilterStates = model.getCurrentFilterStates()
        // Items missing from ageGroupSelection fall back to an unselected value that is not stored
        // back into the map.
        val sportState = item.id?.let { currentFilterStates.ageGroupSelection[it] } ?: mutableStateOf(false)
        val sportChipSelected = sportState.value

        FilterChip(
            label = item.label ?: "",
            tag = item.id ?: "",
            selected = sportChipSelected,
            onClick = { _, _ -> model.toggleFilterState(sportState) },
        )
    }
}
