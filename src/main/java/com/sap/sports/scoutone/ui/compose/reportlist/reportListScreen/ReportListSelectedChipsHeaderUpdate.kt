package com.sap.sports.scoutone.ui.compose.reportlist.reportListScreen

import androidx.compose.runtime.Composer
import androidx.compose.runtime.c_2
import app.reportlist.ReportListViewModel

/**
 * Ignores the incoming flags and always sets bit 0 on the captured changed value.
 */
internal class ReportListSelectedChipsHeaderUpdate(
    private val model: ReportListViewModel,
    private val changed: Int
) : Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, flags: Int) {
        ReportListComposables.ReportListSelectedChipsHeader(this.model, composer, c_2.D(changed or 1))
    }
}
