/*
 * Renders scouting request types as wrapping chips, each paired with a remove dropdown whose open
 * state lives in the caller-owned dropdownExpanded map, keyed by type id. Clicking a chip sets its
 * entry to true. Choosing a dropdown action first forwards it to contextClick, then sets the entry
 * back to false. An empty list shows a single fixed hint instead of chips.
 */
package com.sap.sports.scoutone.ui.compose.editScoutingRequest.section

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.sap.sports.scoutone.configuration.ScoutingRequestType
import com.sap.sports.scoutone.ui.compose.reusable.FilterChip
import com.sap.sports.scoutone.ui.compose.reusable.external.FlowRow

class RequestTypeListContent(
    private val requestTypes: List<ScoutingRequestType>,
    private val dropdownExpanded: MutableMap<String, Boolean>,
    private val contextClick: (type: Any, action: String) -> Unit,
)

{
	@Composable
	operator fun invoke() {
		if (requestTypes.isEmpty())
		{
			requestSectionHintText(
				2131886619
			)
		}
		else
		{
			FlowRow(
				mainAxisSpacing = 8.dp,
				crossAxisSpacing = 16.dp
			) {
				for (reqType in requestTypes)
				{
					Box(modifier = Modifier.testTag(tag = "ChipBox_req_type"))
					{
						FilterChip(
							image = null, text = reqType.text,
							tag = reqType.scoutingRequestTypeId,
							onClick = {
								dropdownExpanded.put(
									reqType.scoutingRequestTypeId,
									true
								)
							}
						)
						// The wrapping lambda is remembered with contextClick as its key, so it is
						// rebuilt only when that callback changes. A type with no entry in the map
						// counts as collapsed.
						removeDropdown(
							dataItem = reqType,
							expanded = dropdownExpanded[reqType.scoutingRequestTypeId] ?: false,
							labelId = 2131886610,
							contextClick = remember(contextClick) {
								{ type: Any, action: String ->
									contextClick(
										type,
										action
									)
									// Closing happens after the caller's callback runs. The cast
									// assumes the dropdown hands back the ScoutingRequestType it
									// received as dataItem.
									dropdownExpanded.put((type as ScoutingRequestType).scoutingRequestTypeId, false)
								}
							}
						)
					}
				}
			}
		}
	}
}
