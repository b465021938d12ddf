/*
 * Builds the filter screen as a composable function object around a Scaffold. Its top bar takes
 * the close callback and a reset action that clears every chip and toggle, empties visibleReports
 * and restores the birth year range. Its bottom bar shows model.resultCount and, when pressed,
 * disables the year filter and emits the filter. The body shows the filter content inside the
 * Scaffold padding.
 */
package com.sap.sports.scoutone.ui.compose.reportlist

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.range.ReportListPageRange
import app.reportlist.ReportListViewModel
import com.sap.sports.scoutone.ui.compose.reportlist.filterScreen.FilterScreenBottomBar
import com.sap.sports.scoutone.ui.compose.reportlist.filterScreen.ReportListFilterTopBar

class ReportListFilterScreenLambda(
    private val model: ReportListViewModel,
    private val close: () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // This sits directly in the composable body, so it runs again on every recomposition, not
        // only when the screen first appears.
        model.applyFilters()
        Scaffold(
            topBar = {
                ReportListFilterTopBar(
                    close
                ) {
                    // Reset every filter selection and the birth year range to their defaults
                    val ficfs = model.getChangedFilterStates()
                    ficfs.extraordinaryOnly.value = false

                    ficfs.yearFilterState.value = false

                    for (entry in ficfs.scoutingStatusChips.values) {
                        entry.value = false
                    }

                    for (entry in ficfs.overallGradeChips.values) {
                        entry.value = false
                    }

                    for (entry in ficfs.potentialGradeChips.values) {
                        entry.value = false
                    }

                    for (entry in ficfs.lineupPositionChips.values) {
                        entry.value = false
                    }

                    for (entry in ficfs.ageChips.values) {
                        entry.value = false
                    }

                    for (entry in ficfs.scoutChips.values) {
                        entry.value = false
                    }

                    for (entry in ficfs.genderChips.values) {
                        entry.value = false
                    }

                    for (entry in ficfs.tagChips.values) {
                        entry.value = false
                    }

                    // Assigns a fresh empty list rather than clearing the old one in place.
                    model.visibleReports = arrayListOf()

                    // This is skipped when birthYearRange is null. Otherwise min and max go back
                    // to startYear and endYear, and the slider offset is rebuilt from the same two
                    // bounds as floats; for example, 1990 to 2005 becomes 1990f to 2005f.
                    model.birthYearRange?.let { ageRange ->
                        ageRange.minAge.value = ageRange.startYear
                        ageRange.maxAge.value = ageRange.endYear
                        ageRange.sliderOffset.value = ReportListPageRange(
                            ageRange.startYear.toFloat(), ageRange.endYear.toFloat()
                        )
                    }
                }
            },
            bottomBar = {
                FilterScreenBottomBar(
                    modifier = Modifier.padding(
                        vertical = 4.dp, horizontal = 16.dp
                    ),
                    reportCount = model.resultCount.value
                ) {
                    // The year filter is turned off before emitFilter, as in the close action, so
                    // emitFilter always runs with it disabled.
                    model.yearFilterEnabled.value = false
                    model.emitFilter()
                }
            }
        ) {
            // Here it is the Scaffold content padding; applying it keeps the content clear of the
            // top and bottom bars.
            Box(modifier = Modifier.padding(it)) {
                ReportListFilterScreenContent(model)
            }
        }
    }
}
