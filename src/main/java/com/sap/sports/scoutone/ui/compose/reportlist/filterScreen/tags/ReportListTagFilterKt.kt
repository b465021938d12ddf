/*
 * Renders a titled block of filter chips, one per key of entries, whose selected flags live in
 * entrySelection and change only through onEntryClick. On each composition it counts the selected
 * flags and asks detectFilterMode for the next ReportListSelectionMode, passing the remembered
 * previous mode, the show-more flag and the current and previous counts. It then stores the
 * current count for the next pass. Each chip is drawn only if entryIsVisible approves it for that
 * mode and for a counter of free slots sized maxVisible minus the selected count. Below the chips,
 * a more/less text flips the show-more flag, so the mode is detected again on the next
 * composition.
 */
package com.sap.sports.scoutone.ui.compose.reportlist.filterScreen.tags

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.material.ChipDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FilterChip
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.sap.sports.scoutone.R
import com.sap.sports.scoutone.ui.compose.reusable.external.FlowRow
import com.sap.sports.scoutone.ui.enums.ReportListSelectionMode
import app.filter.RemainingFilterCounter
import java.util.HashMap

/**
 * Shows report List tag filters in compose
 *
 * @param modifier modifier of the filter column
 * @param boxHeader title of list
 * @param entries list of entries
 * @param entrySelection map of selected entries
 * @param maxVisible maximum number of visible entries
 * @param detectFilterMode function to detect filter mode
 * @param entryIsVisible function to check whether tag Element is visible
 * @param onEntryClick on entry is clicked
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun <T, S> ReportListTagFilter(
  modifier: Modifier = Modifier,
  boxHeader: String,
  entries: Map<T, S>,
  entrySelection: HashMap<T, MutableState<Boolean>>,
  maxVisible: Int,
  detectFilterMode: (
    MutableState<Boolean>,
    ReportListSelectionMode,
    Boolean,
    Int,
    Int
  ) -> ReportListSelectionMode,
  entryIsVisible: (Boolean, ReportListSelectionMode, RemainingFilterCounter) -> Boolean,
  onEntryClick: (MutableState<Boolean>) -> Unit = { _ -> }
) {

  // Colors are resolved once per composition, outside the FlowRow, and reused for the header and
  // the toggle text.
  val primaryTextColor = colorResource(id = R.color.primary_text_color)
  val toggleTextColor = colorResource(id = R.color.secondary_text_color)

  // number of currently selected entries
  val selectedEntriesCount = if (entrySelection.isNotEmpty()) entrySelection.count { it.value.value } else 0

  // number of selected entries of the previous composition
  val previousSelectedEntriesCount = remember { mutableStateOf(selectedEntriesCount) }
  // Flipped only by the more/less text; its value is fed to detectFilterMode, not read directly by
  // the chip loop.
  val showMoreLess = remember { mutableStateOf(false) }
  val isFirstDetection = remember { mutableStateOf(true) }

  // Starts collapsed to selected-only on first composition; afterwards it keeps whatever
  // detectFilterMode last returned.
  val filterMode = remember {
    mutableStateOf(ReportListSelectionMode.SELECTION_MODE_COLLAPSED_SELECTED_ONLY)
  }

  // The remembered isFirstDetection state object itself is passed, not its value, so the callback
  // can read or change it across compositions.
  filterMode.value = detectFilterMode(
    isFirstDetection,
    filterMode.value,
    showMoreLess.value,
    selectedEntriesCount,
    previousSelectedEntriesCount.value
  )
  // Written after detection so the next composition compares its count against this one, e.g.
  // previous 2, now 3 after a click.
  previousSelectedEntriesCount.value = selectedEntriesCount

  // With maxVisible 5 and 2 selected the counter starts at 3; with 7 selected it starts at -2.
  val remainingChips = RemainingFilterCounter(maxVisible - selectedEntriesCount)

  // Set inside the FlowRow content and read by the toggle condition further down.
  var shownEntriesCount = 0

  // Main-Composable
  Column(
    modifier = modifier.fillMaxWidth(),
    verticalArrangement = Arrangement.spacedBy(16.dp)
  ) {
    // Header
    Text(
      text = boxHeader,
      color = primaryTextColor,
      fontWeight = FontWeight.W400,
      overflow = TextOverflow.Ellipsis,
      maxLines = 1,
      style = MaterialTheme.typography.body1
    )
    // Filter tags
    if (entries.isNotEmpty()) {
      FlowRow(mainAxisSpacing = 8.dp, crossAxisSpacing = 16.dp) {
        // show secondary text color when filter is applied
        val secondaryTextColor =
          colorResource(id = if (entrySelection.any { it.value.value }) R.color.secondary_text_color else R.color.on_surface)

        // Counts only chips actually rendered in this pass, not all entries.
        var shownEntries = 0
        // Selected entries are always shown; entryIsVisible decides for the others and counts
        // them against the remaining free slots.
        entries.forEach { (entry, _) ->
          val isSelected = entrySelection[entry]?.value == true
          // unselected entries only take the remaining free slots
          if (entryIsVisible(isSelected, filterMode.value, remainingChips)) {
            // An entry missing from entrySelection is drawn unselected, and clicking it does
            // nothing because onEntryClick is only called for a present state.
            FilterChip(
              selected = isSelected,
              border = if (isSelected) {
                // Selected chips rely on the primary background instead of an outline; unselected
                // ones get a 1dp tertiary border.
                null
              } else {
                BorderStroke(1.dp, colorResource(id = R.color.tertiary_text_color))
              },
              onClick = {
                entrySelection[entry]?.let { onEntryClick(it) }
              },
              leadingIcon = if (isSelected) {
                {
                  // The check icon is added only for selected chips, so chip width changes with
                  // selection.
                  Icon(
                    painter = painterResource(id = R.drawable.ic_check),
                    contentDescription = "",
                    tint = colorResource(id = R.color.on_primary),
                    modifier = Modifier.requiredSize(18.dp)
                  )
                }
              } else {
                null
              },
              colors = ChipDefaults.filterChipColors(
                selectedBackgroundColor = colorResource(id = R.color.primary_color)
              ),
              modifier = Modifier
            ) {
              // The test tag uses entry.toString(), so two entries with the same string form share
              // a tag.
              Text(
                text = entry.toString(),
                style = MaterialTheme.typography.caption,
                fontWeight = FontWeight.W400,
                modifier = Modifier.testTag("SimpleFilterChip$entry"),
                color = if (isSelected) {
                  // Selected text uses on_primary to contrast with the primary background;
                  // unselected text dims once any entry is selected.
                  colorResource(id = R.color.on_primary)
                } else {
                  secondaryTextColor
                }
              )
            }

            // Incremented only inside the visibility check, so it can never exceed entries.size.
            shownEntries++
          }
        }

        // Copies the local count out so the toggle below can compare shown chips with the total.
        shownEntriesCount = shownEntries
      }

      // show message if hidden filters are greater 0
      val filterChipsCount = entries.size

      // With 10 entries and maxVisible 5 the toggle shows; with 3 entries, maxVisible 5, collapsed
      // mode and only 1 chip shown it also shows; otherwise the spacer is used.
      if (filterChipsCount > maxVisible && shownEntriesCount <= filterChipsCount || (filterMode.value == ReportListSelectionMode.SELECTION_MODE_COLLAPSED_SELECTED_ONLY && shownEntriesCount < filterChipsCount)) {
        // text toggle to show/hide additional filters
        Text(
          text = if (showMoreLess.value) LocalContext.current.getString(R.string.report_list_less_filter) else LocalContext.current.getString(
            R.string.report_list_more_filter
          ),
          modifier = Modifier
            .padding(top = 4.dp)
            .testTag("SimpleFilter${if (showMoreLess.value) "ShowLess" else "ShowMore"}")
            .clickable(
              interactionSource = remember { MutableInteractionSource() },
              indication = null,
              onClick = {
                showMoreLess.value = !showMoreLess.value
              }
            ),
          color = toggleTextColor,
          fontWeight = FontWeight.W400,
          overflow = TextOverflow.Ellipsis,
          maxLines = 1,
          style = MaterialTheme.typography.body2
        )
      } else {
        // Placed where the toggle would go; the column's 16dp spacing still applies before it.
        Spacer(modifier = Modifier.height(1.dp))
      }
    }
  }
}
