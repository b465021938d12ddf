package com.sap.sports.scoutone.ui.compose.editScoutingRequest.section

import androidx.compose.runtime.Composer

class RequestTitleDialogHeaderContent(
    private val text: String,
    private val changed: Int,
) : Function2<Composer, Int, Unit>

{
	override fun invoke(
		composer: Composer,
		changed: Int
	) {
		RequestTitleDialogSectionHeader(
			text = text,
			composer = composer,
			changed = this@RequestTitleDialogHeaderContent.changed or 1
		)
	}
}
