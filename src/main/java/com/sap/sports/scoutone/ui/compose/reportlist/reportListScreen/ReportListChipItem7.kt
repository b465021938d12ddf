package com.sap.sports.scoutone.ui.compose.reportlist.reportListScreen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.reportlist.ReportListViewModel
import com.sap.sports.scoutone.ui.compose.reusable.FilterChip

internal class ReportListChipItem7(
    private val model: ReportListViewModel,
    private val chipText: String
) : Function3<LazyItemScope, Composer?, Int, Unit> {
    override fun invoke(
        LazyRow: LazyItemScope, composer: Composer?,
        changedFlags: Int
    ) {
        // Read on each composition, so the chip shows the current value of field d.
        val chipState: Boolean = this.model.getCurrentFilterStates().d.value
        // Clicks toggle field d through ReportListChipToggle.
        FilterChip.FilterChip(
            null,
            null,
            this.chipText,
            this.chipText,
            chipState, ReportListChipToggle(this.model), null, composer,
            0,
            67
        )
    }
}
