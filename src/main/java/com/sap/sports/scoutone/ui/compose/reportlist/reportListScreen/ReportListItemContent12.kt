package com.sap.sports.scoutone.ui.compose.reportlist.reportListScreen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.c0_2
import androidx.compose.runtime.c_2
import app.reportlist.ReportListViewModel
import com.sap.sports.scoutone.configuration.Grade
import com.sap.sports.scoutone.ui.compose.reportlist.filterScreen.ratings.ReportListRatingsChip

class ReportListItemContent12(
    private val items: MutableList<Grade>,
    private val model: ReportListViewModel,
    private val potentialRatingPrefix: String?
) : Function4<LazyItemScope?, Int, Composer?, Int, Unit> {
    /**
     * Draws one ratings chip for the grade at index; index must lie within items.
     */
    override fun invoke(
        LazyRow: LazyItemScope?, index: Int, composer: Composer?,
        changedFlags: Int
    ) {
        val grade: Grade = this.items.get(index)
        val states = this.model.getCurrentFilterStates()
        // The grade's rank, not its list index, is the key into g.
        val rank: Int = grade.rank
        // A rank without a stored state is shown as not selected
        val state = states.g[rank] ?: c_2.u(false, c0_2.e)
        // Clicks toggle this exact state object; a fallback state made above is never put into g.
        ReportListRatingsChip.ReportListRatingsChip(
            state.value, this.potentialRatingPrefix,
            grade.getRatingIconId(), grade.character, ReportListItemToggle4(this.model, state), composer, 0
        )
    }
}
