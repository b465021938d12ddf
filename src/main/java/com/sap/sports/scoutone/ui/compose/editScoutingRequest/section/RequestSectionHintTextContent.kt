/*
 * Stores a hint text id and, when invoked as a composable, passes it to requestSectionHintText.
 */
package com.sap.sports.scoutone.ui.compose.editScoutingRequest.section

import androidx.compose.runtime.Composable

class RequestSectionHintTextContent(
    private val textId: Int,
    private val changed: Int,
)

{
	@Composable
	operator fun invoke() {
		requestSectionHintText(
			textId = textId
		)
	}
}
