package app.reportfilter

import androidx.compose.runtime.MutableState

/**
 * Selection state of the report list filter chips: two switches and eight chip groups, each chip
 * keyed by the id of what it filters. The screens read the groups under their own names (the
 * aliases below).
 */
class ChipSelectionState(
    val overallRatingSystemId: String?,
    val potentialRatingSystemId: String?,
    val extraordinaryChip: MutableState<Boolean>,
    val yearFilterChip: MutableState<Boolean>,
    val scoutingStatusChips: HashMap<String, MutableState<Boolean>>,
    val overallGradeChips: HashMap<Int, MutableState<Boolean>>,
    val potentialGradeChips: HashMap<Int, MutableState<Boolean>>,
    val lineupPositionChips: HashMap<String, MutableState<Boolean>>,
    val ageChips: HashMap<String, MutableState<Boolean>>,
    var scoutChips: HashMap<String, MutableState<Boolean>>,
    var genderChips: HashMap<String, MutableState<Boolean>>,
    var tagChips: HashMap<String, MutableState<Boolean>>,
) {
    val extraordinaryOnly get() = extraordinaryChip
    val extraordinarySelected get() = extraordinaryChip
    val extraordinaryEnabled get() = extraordinaryChip
    val yearFilterState get() = yearFilterChip
    val yearFilterEnabled get() = yearFilterChip
    val ageRangeSelected get() = yearFilterChip
    val scoutingStatusSelection get() = scoutingStatusChips
    val scoutingStatusStates get() = scoutingStatusChips
    val overallGradeSelection get() = overallGradeChips
    val overallSelection get() = overallGradeChips
    val ratingStates get() = overallGradeChips
    val potentialGradeSelection get() = potentialGradeChips
    val potentialSelection get() = potentialGradeChips
    val positionSelection get() = lineupPositionChips
    val positionStates get() = lineupPositionChips
    val ageGroupSelection get() = ageChips
    val scoutSelection get() = scoutChips
    val statusSelection get() = genderChips
    val statusItemSelection get() = genderChips
    val statusStates get() = genderChips
    val tagSelection get() = tagChips

    /** The eight chip groups, in filter order. */
    val selections: List<HashMap<out Any, MutableState<Boolean>>>
        get() = listOf(
            scoutingStatusChips, overallGradeChips, potentialGradeChips, lineupPositionChips,
            ageChips, scoutChips, genderChips, tagChips,
        )

    /** True when neither switch is on and no chip is selected. */
    fun isEmpty(): Boolean =
        !extraordinaryChip.value && !yearFilterChip.value &&
            selections.none { group -> group.values.any { it.value } }
}
