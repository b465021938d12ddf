/*
 * Wraps the view model's toggleSelected in a lambda that takes any list item.
 */
package com.sap.sports.scoutone.ui.compose.competitionFilter

import app.reportlist.CompetitionFilterViewModel

fun viewmodel_ToggleItemReference(
  viewmodel: CompetitionFilterViewModel,
): (kotlin.Any) -> kotlin.Unit {
	return { item: kotlin.Any ->
		viewmodel.toggleSelected(item)
	}
}
