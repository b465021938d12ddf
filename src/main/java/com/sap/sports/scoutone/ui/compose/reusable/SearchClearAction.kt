package com.sap.sports.scoutone.ui.compose.reusable

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

/**
 * Empties the search field and reports the empty text.
 */
internal class SearchClearAction(
    val state: MutableState<TextFieldValue>,
    val onSearchChanged: (String) -> Unit
) : Function0<Unit> {

    override fun invoke() {
        // Equals the empty value SearchDecorationBox compares against, so the cancel button hides
        // afterwards.
        state.value = TextFieldValue("")
        onSearchChanged("")
    }
}
