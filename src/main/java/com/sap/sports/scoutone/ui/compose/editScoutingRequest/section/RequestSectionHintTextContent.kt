package com.sap.sports.scoutone.ui.compose.editScoutingRequest.section

import androidx.compose.runtime.Composer

class RequestSectionHintTextContent(
    private val textId: Int,
    private val changed: Int,
) : Function2<Composer, Int, Unit>

{
	override fun invoke(
		composer: Composer,
		changed: Int
	) {
		RequestSectionHintText(
			textId = textId,
			composer = composer,
			changed = this@RequestSectionHintTextContent.changed or 1
		)
	}
}
