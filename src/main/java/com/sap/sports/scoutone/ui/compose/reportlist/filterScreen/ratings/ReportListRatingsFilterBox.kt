/*
 * Shows a headed group of rating filter chips, ordered by grade key, plus a toggle to show more or
 * fewer filters. On each recomposition the caller's detectFilterMode callback picks the display
 * mode from the expanded flag, the current selected count and the count from the last pass. Then
 * entryIsVisible decides chip by chip, sharing one RemainingFilterCounter. A chip click hands that
 * entry's MutableState to changeSelectedState, and the caller's change to that state triggers the
 * next pass.
 */
package com.sap.sports.scoutone.ui.compose.reportlist.filterScreen.ratings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import theme.ScoutColors
import com.sap.sports.scoutone.R
import com.sap.sports.scoutone.configuration.Grade
import com.sap.sports.scoutone.ui.compose.reusable.external.flowRow
import com.sap.sports.scoutone.ui.enums.ReportListSelectionMode
import app.filter.RemainingFilterCounter
import java.util.HashMap

@Composable
fun ReportListRatingsFilter(
	modifier: Modifier = Modifier,
	boxHeader: String,
	grades: HashMap<Int, Grade>,
	entrySelection: HashMap<Int, MutableState<Boolean>>,
	collapsedMaxDisplayedItems: Int,
	detectFilterMode: (MutableState<Boolean>, ReportListSelectionMode, Boolean, Int, Int) -> ReportListSelectionMode,
	entryIsVisible: (Boolean, ReportListSelectionMode, RemainingFilterCounter) -> Boolean,
	changeSelectedState: (MutableState<Boolean>) -> Unit = {},
) {
	val boxSpacing = 16.dp
	val accentColor = ScoutColors.color(R.color.colorPrimary)
	val activeLabelColor = ScoutColors.color(R.color.text_label)

	// This is recounted on every recomposition from the caller's states, so it always reflects the
	// latest clicks.
	val selectedEntryCount = entrySelection.values.count { it.value }
	val selectionSize = remember { mutableStateOf(selectedEntryCount) }  // for change detection
	val isFilterExpanded = remember { mutableStateOf(false) }
	val selectedOnly = remember { mutableStateOf(true) }
	val filterModeState = remember { mutableStateOf(ReportListSelectionMode.SELECTION_MODE_COLLAPSED_SELECTED_ONLY) }
	// This must run before selectionSize is overwritten below. Otherwise detectFilterMode would
	// see the old and new counts as equal and could not spot a change in selection.
	filterModeState.value = detectFilterMode(selectedOnly, filterModeState.value, isFilterExpanded.value, selectedEntryCount, selectionSize.value)

	selectionSize.value = selectedEntryCount

	// The budget is the collapsed limit minus the selected entries. For example, with a limit of 6
	// and 2 selected, the counter starts at 4.
	val remainingFilterCounter = RemainingFilterCounter(collapsedMaxDisplayedItems - selectedEntryCount)
	// Counts the chips actually drawn in this pass. The toggle condition below compares it with
	// the number of grades.
	var displayedFilterCounter = 0

	Column(
		modifier = modifier.fillMaxWidth(),
		verticalArrangement = Arrangement.spacedBy(boxSpacing),
		horizontalAlignment = Alignment.Start
	) {
		Text(
			text = boxHeader,
			color = accentColor,
			fontWeight = FontWeight.Bold,
			style = MaterialTheme.typography.body1,
			overflow = TextOverflow.Ellipsis,
			maxLines = 1
		)

		if (grades.isNotEmpty()) {
			flowRow(
				mainAxisSpacing = 8.dp,
				crossAxisSpacing = boxSpacing,
			) {
				// Sorting by key gives a stable chip order, whatever the HashMap's iteration order
				// is.
				grades.toList().sortedBy { (key, _) ->
					key
				}.toMap().forEach { (key, grade) ->
					val mutableState = entrySelection[key] ?: mutableStateOf(false)
					if (entryIsVisible(mutableState.value, filterModeState.value, remainingFilterCounter)) {
						++displayedFilterCounter
						ReportListRatingsChip(
							isSelected = mutableState.value,
							ratingName = grade.text,
							ratingIconId = grade.ratingIconId,
							ratingCharacter = grade.character,
							onClick = remember(changeSelectedState, mutableState) {
								{ changeSelectedState(mutableState) }
							},
						)
					}
				}
			}
		}
		// && binds tighter than ||. The toggle appears when there are more grades than the
		// collapsed limit, or when collapsed-selected-only mode hid some grades. For example, 8
		// grades with a limit of 6 shows it.
		if ((grades.size > collapsedMaxDisplayedItems && displayedFilterCounter <= grades.size) || filterModeState.value == ReportListSelectionMode.SELECTION_MODE_COLLAPSED_SELECTED_ONLY && displayedFilterCounter < grades.size) {
			if (displayedFilterCounter <= grades.size) {
				// With indication set to null, a tap on the toggle draws no ripple.
				val ripple = remember { MutableInteractionSource() }
				val modifierMiddleSeparator = Modifier.padding(top = 4.dp).testTag(
					"SimpleFilter" + if (isFilterExpanded.value) "ShowLess" else "ShowMore"
				)
				// No keys are needed, because isFilterExpanded is a remembered state object that
				// stays the same across recompositions.
				val onClick = remember {
					{
						isFilterExpanded.value = !isFilterExpanded.value
					}
				}
				val clickableModifier = modifierMiddleSeparator.clickable(
					interactionSource = ripple,
					indication = null,
					onClick = onClick
				)
				Text(
					text = if (isFilterExpanded.value) LocalContext.current.getString(R.string.show_less_filters) else LocalContext.current.getString(R.string.show_more_filters),
					modifier = clickableModifier,
					color = activeLabelColor,
					fontWeight = FontWeight.Normal,
					style = MaterialTheme.typography.body2,
					overflow = TextOverflow.Ellipsis,
					maxLines = 1
				)
			}
		} else {
			// When no toggle is shown, a 1dp spacer takes its place.
			Spacer(modifier = Modifier.height(1.dp))
		}
	}

}
