/*
 * Read-only extension getters on ChipSelectionState. Each one returns the chip property it names
 * on every read and stores nothing, so a change to the state shows up at once under these names.
 * Each getter has the same type as its property.
 */
package app.ui.interop

import app.reportfilter.ChipSelectionState

// The names ViewUtils.copyWithResolvedState reads the filter chip state under.
internal val ChipSelectionState.includeActiveLifecycle get() = overallRatingSystemId
internal val ChipSelectionState.includeInactiveLifecycle get() = potentialRatingSystemId
internal val ChipSelectionState.primary get() = extraordinaryChip
internal val ChipSelectionState.onPrimary get() = yearFilterChip
internal val ChipSelectionState.activeLifecycle get() = scoutingStatusChips
internal val ChipSelectionState.activeClasses get() = overallGradeChips
internal val ChipSelectionState.activeCode get() = potentialGradeChips
internal val ChipSelectionState.inactiveLifecycle get() = lineupPositionChips
internal val ChipSelectionState.inactiveClasses get() = ageChips
internal val ChipSelectionState.inactiveCode get() = scoutChips
internal val ChipSelectionState.vibration get() = genderChips
internal val ChipSelectionState.highlight get() = tagChips
