/*
 * Builds a reset callback that deselects every item and resets the shared event filter and
 * selection. It then recomputes filterChanged against the initial filter and calls
 * updateFilterState last.
 */
package com.sap.sports.scoutone.ui.compose.competitionFilter

import com.sap.sports.scoutone.eventList.EventFilter
import filteritems.CompetitionItem
import filteritems.CompetitionWithoutLogo
import app.reportlist.CompetitionFilterViewModel

fun viewmodel_ResetEventFilterReference(
  viewmodel: CompetitionFilterViewModel,
): () -> kotlin.Unit {
	return {
		for (item in viewmodel.items) {
			when (item) {
				is CompetitionWithoutLogo -> item.isSelected = false
				is CompetitionItem -> item.isSelected = false
			}
		}
		val eventFilter = viewmodel.eventFilter
		eventFilter.reset()
		// Set to -1 together with clearing every item's selection.
		viewmodel.selectedIndex = -1
		viewmodel.selectedItems.g(ArrayList<Any>())
		// the filter counts as changed when it differs from the initial one
		viewmodel.filterChanged = !EventFilter.areEqual(eventFilter, viewmodel.initialFilter)
		viewmodel.updateFilterState()
	}
}
