package com.sap.sports.scoutone.ui.compose.reportlist.reportListScreen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.reportlist.ReportListViewModel

internal class ReportListSelectedChipsHeaderExtraordinary(
    private val extraordinaryText: String,
    private val model: ReportListViewModel
) {
    @Composable
    operator fun invoke(LazyRow: LazyItemScope) {
        // The item scope goes unused; clicking the chip toggles the extraordinary switch through
        // ReportListSelectedChipsHeaderClear.
        ReportListExtraordinaryChip(
            this.extraordinaryText,
            ReportListSelectedChipsHeaderClear(this.model)
        )
    }
}
