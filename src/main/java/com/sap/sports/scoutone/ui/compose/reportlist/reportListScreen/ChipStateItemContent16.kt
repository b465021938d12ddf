/*
 * Draws the filter chip for items[index], with its selection read from positionStates by the item
 * id. A tap hands that same state object to the model's toggleFilterState, and the chip shows the
 * value read in this composition.
 */
package com.sap.sports.scoutone.ui.compose.reportlist.reportListScreen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import com.sap.sports.scoutone.ui.compose.reusable.FilterChip
import reportfilter.ReportItem
import app.reportlist.ReportListViewModel

class ChipStateItemContent16(private val items: List<ReportItem>, private val model: ReportListViewModel) {
    @Composable
    operator fun invoke(p1: LazyItemScope, index: Int) {
        // index must lie within items, or get throws IndexOutOfBoundsException.
        val item = items.get(index)

        val toggleStates = model.getCurrentFilterStates()
        // Chips without a stored state are shown as unselected
        val chipState = item.id?.let { toggleStates.positionStates[it] } ?: mutableStateOf(false)
        val chipSelected = chipState.value

        // A null label or id reaches FilterChip as an empty string.
        FilterChip(
            label = item.label ?: "",
            tag = item.id ?: "",
            selected = chipSelected,
            onClick = { _, _ -> model.toggleFilterState(chipState) },
        )
    }
}
