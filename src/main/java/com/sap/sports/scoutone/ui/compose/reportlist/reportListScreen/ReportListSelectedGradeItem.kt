/*
 * Builds per-index content for a lazy list of grade chips. Each call reads the model's current
 * filter states and finds the grade's state by its rank converted to Int. It then draws a ratings
 * chip with the prefix, the grade's icon and its character, and a click passes that state to the
 * model's toggle.
 */
package com.sap.sports.scoutone.ui.compose.reportlist.reportListScreen

import androidx.compose.foundation.lazy.LazyItemScope as b_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf

import app.reportlist.ReportListViewModel

import com.sap.sports.scoutone.configuration.Grade
import com.sap.sports.scoutone.ui.compose.reportlist.filterScreen.ratings.ReportListRatingsChip

/**
 * The index must lie within items, and the same prefix labels every chip.
 */
fun ReportListSelectedGradeItem(
  items: List<Grade>,
  model: ReportListViewModel,
  overallRatingPrefix: String,
): @Composable b_2.(Int) -> Unit = { index ->
  val grade = items[index]
  val states = model.getCurrentFilterStates()
  // A grade without a stored state shows as not selected.
  val state = states.ratingStates[grade.rank.toInt()] ?: mutableStateOf(false)
  ReportListRatingsChip(
    isSelected = state.value,
    ratingName = overallRatingPrefix,
    ratingIconId = grade.getRatingIconId(),
    ratingCharacter = grade.character,
    onClick = { model.toggleFilterState(state) },
  )
}
