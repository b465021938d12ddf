/*
 * Holds a list of scouting request types, a click handler for the whole section and a per-type
 * context action. When invoked as a composable, it hands all three to requestTypeSection.
 */
package com.sap.sports.scoutone.ui.compose.editScoutingRequest.section

import androidx.compose.runtime.Composable
import com.sap.sports.scoutone.configuration.ScoutingRequestType

class RequestTypeSectionContent(
    private val requestTypes: List<ScoutingRequestType>,
    private val sectionOnClick: () -> Unit,
    private val contextClick: (type: Any, action: String) -> Unit,
    private val changed: Int,
    private val default: Int,
)

{
	@Composable
	operator fun invoke() {
		requestTypeSection(
			requestTypes = requestTypes,
			sectionOnClick = sectionOnClick,
			contextClick = contextClick,
		)
	}
}
