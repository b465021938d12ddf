/*
 * Builds a lambda that is true only when the given list index is in the view model's
 * lastGroupedEntries.
 */
package com.sap.sports.scoutone.ui.compose.competitionFilter

import app.reportlist.CompetitionFilterViewModel

fun viewmodel_CheckLastGroupedEntryReference(
  viewmodel: CompetitionFilterViewModel,
): (kotlin.Int) -> kotlin.Boolean {
	return { index: kotlin.Int ->
		viewmodel.lastGroupedEntries.contains(index)
	}
}
