package com.sap.sports.scoutone.ui.compose.competitionFilter

import android.graphics.Bitmap
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import app.reportlist.CompetitionFilterViewModel
import com.sap.sports.scoutone.eventList.EventFilter
import competitionfilter.CompetitionItem
import competitionfilter.CompetitionWithoutLogo
import java.util.Locale
import java.util.WeakHashMap

// The filter screen's view of CompetitionFilterViewModel, built on the model's own state.

/** The selected entries in their list order. */
val CompetitionFilterViewModel.selectedCompetitionsList: LiveData<MutableList<Any>>
    get() = selectedItems

/** All entries with their group headers, as the search leaves them. */
val CompetitionFilterViewModel.filteredAllCompetitions: LiveData<ArrayList<Any>>
    get() = items2

/** Index in the selected entries of the last toggled entry, -1 for none. */
val CompetitionFilterViewModel.currentIndex: Int
    get() = selectedIndex

private val applyStates = WeakHashMap<CompetitionFilterViewModel, LiveData<Boolean>>()

/** True while the selection differs from the filter the screen was opened with. */
val CompetitionFilterViewModel.applyEnabled: LiveData<Boolean>
    get() = applyStates.getOrPut(this) { resetEnabled.map { changed } }

/** The filter of the current selection. */
val CompetitionFilterViewModel.filter: EventFilter
    get() {
        val selected = selectedItems.value.orEmpty()
        return EventFilter(
            ArrayList(selected.filterIsInstance<CompetitionItem>().map { it.competitionId }),
            selected.any { it is CompetitionWithoutLogo }
        )
    }

fun CompetitionFilterViewModel.toggleFavorite(item: Any) = toggleItem(item)

fun CompetitionFilterViewModel.removeSelected(item: Any) = toggleItem(item)

/** Shows the list again after a row was toggled, so the row shows its new state. */
fun CompetitionFilterViewModel.checkLastGroupEntry(id: String) {
    items2.value = items2.value
}

/** Deselects every entry. */
fun CompetitionFilterViewModel.reset() {
    selectedItems.value.orEmpty().toList().forEach { toggleItem(it) }
    selectedIndex = -1
}

/** Stores the filter of the current selection. */
fun CompetitionFilterViewModel.persistSelectedCompetitions() {
    persistEventFilter(filter)
}

private val allEntries = WeakHashMap<CompetitionFilterViewModel, List<Any>>()

/**
 * Shows the entries whose name contains [query], in any case; an empty query shows all again.
 */
fun CompetitionFilterViewModel.runFilter(query: String) {
    // The first list the model built holds every entry; favourites appear in it twice, and the
    // later place (under the country) is kept.
    val all = allEntries.getOrPut(this) {
        items2.value.orEmpty().filter { it is CompetitionItem || it is CompetitionWithoutLogo }
            .asReversed().distinct().asReversed()
    }
    searchQuery = query
    val lowerQuery = query.lowercase(Locale.getDefault())
    val matching = all.filter { entry ->
        query.isEmpty() || when (entry) {
            is CompetitionItem -> entry.name.lowercase(Locale.getDefault()).contains(lowerQuery)
            is CompetitionWithoutLogo -> entry.name.lowercase(Locale.getDefault()).contains(lowerQuery)
            else -> false
        }
    }
    items2.value = buildItems(ArrayList(matching))
}

private val pictureLoaders = WeakHashMap<CompetitionFilterViewModel, (String, Bitmap) -> ImageBitmap>()

/**
 * Loads a competition logo by id, with a placeholder until it is there. Without a loader the
 * placeholder is shown.
 */
var CompetitionFilterViewModel.competitionPicture: (String, Bitmap) -> ImageBitmap
    get() = pictureLoaders[this] ?: { _, placeholder -> placeholder.asImageBitmap() }
    set(value) {
        pictureLoaders[this] = value
    }

/** The selection the dialog would apply. */
val CompetitionFilterViewModel.pendingFilter: EventFilter
    get() = filter

/** The filter the dialog was opened with; applying changes it in place. */
val CompetitionFilterViewModel.originalFilter: EventFilter
    get() = eventFilter

fun CompetitionFilterViewModel.persistFilter(filter: EventFilter) = persistEventFilter(filter)

fun CompetitionFilterViewModel.toggleSelected(item: Any) = toggleItem(item)

/** Positions of the last entry of each group, which get no divider below them. */
val CompetitionFilterViewModel.lastGroupedEntries: Set<Int>
    get() = headerPositions

/** True when both filters select the same competitions and agree on the scouting events. */
fun EventFilter.Companion.isSameFilter(first: EventFilter, second: EventFilter): Boolean =
    first.includeScoutingEvents == second.includeScoutingEvents &&
        first.selectedCompetitionIds.toSet() == second.selectedCompetitionIds.toSet()
