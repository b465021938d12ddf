package com.sap.sports.scoutone.ui.compose.editScoutingRequest.section

import androidx.compose.runtime.Composer

class RequestSectionTitleContent(
    private val text: String,
    private val changed: Int,
) : Function2<Composer, Int, Unit>

{
	override fun invoke(
		composer: Composer,
		changed: Int
	) {
		RequestSectionTitle(
			text = text,
			composer = composer,
			changed = this@RequestSectionTitleContent.changed or 1
		)
	}
}
