/*
 * Builds a restart lambda that recomposes CompetitionFilterScreen with the same view model,
 * setting the lowest bit of the captured changed flags before passing them through
 * updateChangedFlags.
 */
package com.sap.sports.scoutone.ui.compose.competitionFilter

import app.reportlist.CompetitionFilterViewModel

fun viewmodel_CompetitionFilterScreenRestart(
  viewmodel: CompetitionFilterViewModel,
  changed: kotlin.Int,
): (androidx.compose.runtime.Composer, kotlin.Int) -> kotlin.Unit {
	return { p0: androidx.compose.runtime.Composer, p1: kotlin.Int ->
CompetitionFilterScreen(viewmodel, p0, androidx.compose.runtime.updateChangedFlags(changed or 1))
}
}
