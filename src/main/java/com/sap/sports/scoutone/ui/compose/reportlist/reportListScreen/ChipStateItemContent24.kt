/*
 * Draws the chip for items[index], with its selection read from statusStates by the item id. A
 * null or unknown id falls back to an unselected state. A tap passes that same state to
 * toggleFilterState.
 */
package com.sap.sports.scoutone.ui.compose.reportlist.reportListScreen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import com.sap.sports.scoutone.ui.compose.reusable.FilterChip
import reportfilter.ReportItem
import app.reportlist.ReportListViewModel

class ChipStateItemContent24(private val items: List<ReportItem>, private val model: ReportListViewModel) {
    @Composable
    operator fun invoke(p1: LazyItemScope, index: Int) {
        val item = items.get(index)

        val currentFilterStates = model.getCurrentFilterStates()
        // The fallback is built fresh on each call and is never stored in statusStates.
        val statusState = item.id?.let { currentFilterStates.statusStates[it] } ?: mutableStateOf(false)
        val statusChipSelected = statusState.value

        FilterChip(
            label = item.label ?: "",
            tag = item.id ?: "",
            selected = statusChipSelected,
            onClick = { _, _ -> model.toggleFilterState(statusState) },
        )
    }
}
