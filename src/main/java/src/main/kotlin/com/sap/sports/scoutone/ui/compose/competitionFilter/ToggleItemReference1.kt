/*
 * Same as ToggleItemReference: a lambda that forwards any item to toggleSelected.
 */
package com.sap.sports.scoutone.ui.compose.competitionFilter

import app.reportlist.CompetitionFilterViewModel

fun viewmodel_ToggleItemReference1(
  viewmodel: CompetitionFilterViewModel,
): (kotlin.Any) -> kotlin.Unit {
	return { item: kotlin.Any ->
		viewmodel.toggleSelected(item)
	}
}
