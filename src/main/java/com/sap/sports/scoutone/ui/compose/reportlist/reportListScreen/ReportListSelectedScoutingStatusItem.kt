/*
 * Builds per-index content for a lazy list of scouting-status chips. Each call reads the model's
 * current filter states and finds the status's state by its id. It then draws a chip in the status
 * colour with the description as title, and a click passes that state to the model's toggle.
 */
package com.sap.sports.scoutone.ui.compose.reportlist.reportListScreen

import androidx.compose.foundation.lazy.LazyItemScope as b_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf

import app.reportlist.ReportListViewModel

import com.sap.sports.scoutone.configuration.ScoutingStatusItemConfig
import com.sap.sports.scoutone.ui.compose.reportlist.filterScreen.scoutingStatus.ReportListScoutingStatusChip

/**
 * An index outside items throws from the list access.
 */
fun ReportListSelectedScoutingStatusItem(
  items: List<ScoutingStatusItemConfig>,
  model: ReportListViewModel,
): @Composable b_2.(Int) -> Unit = { index ->
  val scoutingStatus = items[index]
  val states = model.getCurrentFilterStates()
  // A status without a stored state shows as not selected.
  val state = states.scoutingStatusStates[scoutingStatus.scoutingStatusId]
    ?: mutableStateOf(false)
  ReportListScoutingStatusChip(
    isSelected = state.value,
    color = scoutingStatus.color,
    title = scoutingStatus.description,
    onClick = { model.toggleFilterState(state) },
  )
}
