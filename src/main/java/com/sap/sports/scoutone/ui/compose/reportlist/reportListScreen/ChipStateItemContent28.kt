package com.sap.sports.scoutone.ui.compose.reportlist.reportListScreen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import com.sap.sports.scoutone.ui.compose.reusable.FilterChip
import reportfilter.ReportItem
import app.reportlist.ReportListViewModel

/**
 * Draws the rating chip for items[index], selected per ratingStates.
 */
class ChipStateItemContent28(private val items: List<ReportItem>, private val model: ReportListViewModel) {
    @Composable
    operator fun invoke(p1: LazyItemScope, index: Int) {
        val item = items.get(index)

        // Read on every composition.
        val currentFilterStates = model.getCurrentFilterStates()
        // The id is the grade's rank. Ids absent from ratingStates show unselected; the fallback
        // lives only for this call.
        val ratingState = item.id?.toIntOrNull()?.let { currentFilterStates.ratingStates[it] } ?: mutableStateOf(false)
        val ratingChipSelected = ratingState.value

        FilterChip(
            label = item.label ?: "",
            tag = item.id ?: "",
            selected = ratingChipSelected,
            onClick = { _, _ -> model.toggleFilterState(ratingState) },
        )
    }
}
