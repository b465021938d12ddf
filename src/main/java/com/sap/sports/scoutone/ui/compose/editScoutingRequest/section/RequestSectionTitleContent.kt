/*
 * Stores a title string and, when invoked as a composable, renders it through requestSectionTitle.
 */
package com.sap.sports.scoutone.ui.compose.editScoutingRequest.section

import androidx.compose.runtime.Composable

class RequestSectionTitleContent(
    private val text: String,
    private val changed: Int,
)

{
	@Composable
	operator fun invoke() {
		requestSectionTitle(
			text = text
		)
	}
}
