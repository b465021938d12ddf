package com.sap.sports.scoutone.ui.compose.editScoutingRequest.section

import androidx.compose.runtime.Composer
import com.sap.sports.scoutone.configuration.ScoutingRequestType

class RequestTypeSectionContent(
    private val requestTypes: List<ScoutingRequestType>,
    private val sectionOnClick: () -> Unit,
    private val contextClick: (type: Any, action: String) -> Unit,
    private val changed: Int,
    private val default: Int,
) : Function2<Composer, Int, Unit>

{
	/**
	 * The changed argument is ignored: the captured flags, with the lowest bit set, go on along
	 * with the captured default mask.
	 */
	override fun invoke(
		composer: Composer,
		changed: Int
	) {
		RequestRequestTypeSection(
			requestTypes = requestTypes,
			sectionOnClick = sectionOnClick,
			contextClick = contextClick,
			composer = composer,
			changed = this@RequestTypeSectionContent.changed or 1,
			default = default
		)
	}
}
