/*
 * Holds the search state, hint resource and change callback so that invoking it composes
 * Search.BasicSearchField again with exactly these stored values.
 */
package com.sap.sports.scoutone.ui.compose.reusable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

/**
 * Composes the basic search field again with the same arguments.
 */
internal class BasicSearchFieldRecompose(
    val state: MutableState<TextFieldValue>,
    val searchHintResId: Int,
    val onSearchChanged: (String) -> Unit
) {

    @Composable
    operator fun invoke() {
        // The same state object is passed on, so that call reads and writes this state.
        Search.BasicSearchField(state, searchHintResId, onSearchChanged)
    }
}
