package com.sap.sports.scoutone.ui.compose.reportlist.reportListScreen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.reportlist.ReportListViewModel
import com.sap.sports.scoutone.ui.compose.reusable.FilterChip

internal class ReportListChipItem7(
    private val model: ReportListViewModel,
    private val chipText: String
) {
    @Composable
    operator fun invoke(LazyRow: LazyItemScope) {
        // Read on each composition, so the chip shows the current value of the year filter switch.
        val chipState: Boolean = this.model.getCurrentFilterStates().yearFilterChip.value
        // Clicks toggle the year filter switch through ReportListChipToggle.
        FilterChip(
            label = this.chipText,
            tag = this.chipText,
            value = chipState,
            onValueChange = ReportListChipToggle(this.model),
        )
    }
}
