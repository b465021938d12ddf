/*
 * Stores a header string and, when invoked as a composable, renders it through
 * requestTitleDialogSectionHeader.
 */
package com.sap.sports.scoutone.ui.compose.editScoutingRequest.section

import androidx.compose.runtime.Composable

class RequestTitleDialogHeaderContent(
    private val text: String,
    private val changed: Int,
)

{
	@Composable
	operator fun invoke() {
		requestTitleDialogSectionHeader(
			text = text
		)
	}
}
