package com.sap.sports.scoutone.ui.compose.reportlist.reportListScreen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.reportlist.ReportListViewModel

internal class ReportListSelectedChipsHeaderExtraordinary(
    private val extraordinaryText: String,
    private val model: ReportListViewModel
) : Function3<LazyItemScope, Composer?, Int, Unit> {
    override fun invoke(
        LazyRow: LazyItemScope, composer: Composer?,
        changedFlags: Int
    ) {
        // The item scope and incoming flags go unused; clicking the chip toggles field c through
        // ReportListSelectedChipsHeaderClear.
        ReportListComposables.ReportListExtraordinaryChip(
            this.extraordinaryText,
            ReportListSelectedChipsHeaderClear(this.model), composer, 0, 0
        )
    }
}
