/*
 * Builds the search callback, which matches the query case-insensitively against competition
 * names, country names and group labels, then rebuilds the display list from the matches.
 */
package com.sap.sports.scoutone.ui.compose.competitionFilter

import filteritems.CompetitionItem
import filteritems.CompetitionWithoutLogo
import app.reportlist.CompetitionFilterViewModel
import java.util.Locale

fun viewmodel_FilterEventsReference(
  viewmodel: CompetitionFilterViewModel,
): (String) -> kotlin.Unit {
	return filterEvents@{ query: String ->
		if (query == viewmodel.currentQuery) {
			return@filterEvents
		}
		viewmodel.currentQuery = query
		val filteredItems = viewmodel.filteredItems
		// An empty query restores the display list built from all items.
		if (query.length == 0) {
			filteredItems.g(viewmodel.buildDisplayList(viewmodel.items))
			return@filterEvents
		}
		// countries whose name contains the query
		val matchingCountries = viewmodel.countryRepository.map.filter { entry ->
			entry.value.name.lowercase(Locale.getDefault()).contains(query.lowercase(Locale.getDefault()))
		}
		// competitions without a country match when the query matches the no-country label
		val matchesNoCountry = viewmodel.noCountryLabel.lowercase(Locale.getDefault())
			.contains(query.lowercase(Locale.getDefault()))
		// For example, query "ger" keeps a CompetitionItem whose countryCode is a key of a country
		// named "Germany". A CompetitionWithoutLogo is dropped when neither its name nor the
		// no-logo group title contains the query, and items of any other type are always dropped.
		val filtered = viewmodel.items.filter { item ->
			when (item) {
				is CompetitionItem ->
					item.name.lowercase(Locale.getDefault()).contains(query.lowercase(Locale.getDefault())) ||
						matchingCountries.containsKey(item.countryCode) ||
						(matchesNoCountry && (item.countryCode == null || item.countryCode == ""))
				is CompetitionWithoutLogo ->
					item.name.lowercase(Locale.getDefault()).contains(query.lowercase(Locale.getDefault())) ||
						viewmodel.noLogoGroup.title.lowercase(Locale.getDefault()).contains(query.lowercase(Locale.getDefault()))
				else -> false
			}
		}
		filteredItems.g(viewmodel.buildDisplayList(filtered.toList()))
	}
}
