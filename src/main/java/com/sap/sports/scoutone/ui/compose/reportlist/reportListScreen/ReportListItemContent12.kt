package com.sap.sports.scoutone.ui.compose.reportlist.reportListScreen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import app.reportlist.ReportListViewModel
import com.sap.sports.scoutone.configuration.Grade
import com.sap.sports.scoutone.ui.compose.reportlist.filterScreen.ratings.ReportListRatingsChip

class ReportListItemContent12(
    private val items: MutableList<Grade>,
    private val model: ReportListViewModel,
    private val potentialRatingPrefix: String?
) {
    /**
     * Draws one ratings chip for the grade at index; index must lie within items.
     */
    @Composable
    operator fun invoke(LazyRow: LazyItemScope?, index: Int) {
        val grade: Grade = this.items.get(index)
        val states = this.model.getCurrentFilterStates()
        // The grade's rank, not its list index, is the key into the potential grade chips.
        val rank: Int = grade.rank
        // A rank without a stored state is shown as not selected
        val state = states.potentialGradeChips[rank] ?: mutableStateOf(false)
        // Clicks toggle this exact state object; a fallback state made above is never stored.
        ReportListRatingsChip(
            state.value, this.potentialRatingPrefix ?: "",
            grade.getRatingIconId(), grade.character, ReportListItemToggle4(this.model, state)
        )
    }
}
