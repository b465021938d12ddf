/*
 * Builds the composable search field, a FilterChip bound to textState with the search_filters
 * string, whose callback is built fresh from the view model each time.
 */
package com.sap.sports.scoutone.ui.compose.competitionFilter

import com.sap.sports.scoutone.R
import app.reportlist.CompetitionFilterViewModel

fun viewmodel_SearchFieldContent(
  textState: androidx.compose.runtime.MutableState<kotlin.String>,
  viewmodel: CompetitionFilterViewModel,
): (androidx.compose.runtime.Composer, kotlin.Int) -> kotlin.Unit {
	return@viewmodel_SearchFieldContent local@ { p0: androidx.compose.runtime.Composer, p1: kotlin.Int ->
com.sap.sports.scoutone.ui.compose.reusable.FilterChip(
      textState, 
      R.string.search_filters, 
      com.sap.sports.scoutone.ui.compose.competitionFilter.viewmodel_FilterEventsReference(viewmodel), 
      p0, 0x36, 0x0)
}
}
