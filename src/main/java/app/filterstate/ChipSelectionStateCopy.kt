/*
 * Builds a ChipSelectionState that is detached from the original. The two rating system ids pass
 * through as they are, while every switch and chip map gets fresh holders seeded with today's
 * values, so editing the copy leaves the original unchanged.
 */
package app.filterstate

import androidx.compose.runtime.mutableStateOf
import app.reportfilter.ChipSelectionState

/** A copy whose every switch and chip is a new state holding the current value. */
fun ChipSelectionState.copyWithResolvedState(): ChipSelectionState =
    ChipSelectionState(
        overallRatingSystemId,
        potentialRatingSystemId,
        mutableStateOf(extraordinaryChip.value),
        mutableStateOf(yearFilterChip.value),
        resolveMap(scoutingStatusChips),
        resolveMap(overallGradeChips),
        resolveMap(potentialGradeChips),
        resolveMap(lineupPositionChips),
        resolveMap(ageChips),
        resolveMap(scoutChips),
        resolveMap(genderChips),
        resolveMap(tagChips),
    )

/**
 * Keeps every key and gives each one a new state holding the old state's Boolean. An empty map
 * gives an empty HashMap.
 */
private fun <T> resolveMap(input: HashMap<T, androidx.compose.runtime.MutableState<Boolean>>) =
    HashMap(input.mapValues { mutableStateOf(it.value.value) })
