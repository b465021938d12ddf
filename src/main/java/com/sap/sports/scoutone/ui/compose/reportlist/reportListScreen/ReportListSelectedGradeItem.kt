package com.sap.sports.scoutone.ui.compose.reportlist.reportListScreen

import androidx.compose.foundation.lazy.b_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.c0_2
import androidx.compose.runtime.c_2

import app.reportlist.ReportListViewModel

import com.sap.sports.scoutone.configuration.Grade
import com.sap.sports.scoutone.ui.compose.reportlist.filterScreen.ratings.ReportListRatingsChip

/**
 * Returns the item content for a lazy list. The index must be valid for items. The grade's state
 * is looked up by its rank converted to Int.
 */
fun ReportListSelectedGradeItem(
  items: List<Grade>,
  model: ReportListViewModel,
  overallRatingPrefix: String,
): @Composable b_2.(Int) -> Unit = { index ->
  val grade = items[index]
  val states = model.getCurrentFilterStates()
  // A grade without a stored state shows as not selected.
  val state = states.ratingStates[grade.rank.toInt()] ?: c_2.u(false, c0_2.e)
  ReportListRatingsChip(
    isSelected = state.value,
    prefix = overallRatingPrefix,
    icon = grade.getRatingIconId(),
    description = grade.character,
    onClick = ReportListSelectedGradeClick(
      model = model,
      state = state,
    ),
  )
}
