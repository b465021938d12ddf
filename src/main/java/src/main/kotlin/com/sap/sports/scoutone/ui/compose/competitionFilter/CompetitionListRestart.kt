/*
 * Builds a restart lambda that recomposes CompetitionList with the same list and callbacks. It
 * sets the lowest bit of the captured changed flags and passes them through updateChangedFlags,
 * and the lambda's own Int argument is not forwarded.
 */
package com.sap.sports.scoutone.ui.compose.competitionFilter

fun viewmodel_CompetitionListRestart(
  filteredCompetitions: kotlin.collections.List<kotlin.Any>,
  toggleFavorite: (kotlin.Any) -> kotlin.Unit,
  checkLastGroupEntry: (kotlin.Int) -> kotlin.Boolean,
  loadCompetitionPicture: (kotlin.String, androidx.compose.runtime.MutableState<android.graphics.Bitmap?>) -> kotlin.Unit,
  changed: kotlin.Int,
): (androidx.compose.runtime.Composer, kotlin.Int) -> kotlin.Unit {
	return@viewmodel_CompetitionListRestart { p0: androidx.compose.runtime.Composer, p1: kotlin.Int ->
CompetitionList(filteredCompetitions, toggleFavorite, checkLastGroupEntry, loadCompetitionPicture, p0, androidx.compose.runtime.updateChangedFlags(changed or 1))
}
}
