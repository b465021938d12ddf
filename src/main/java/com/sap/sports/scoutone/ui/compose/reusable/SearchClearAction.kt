package com.sap.sports.scoutone.ui.compose.reusable

import androidx.compose.runtime.b0_2
import androidx.compose.ui.text.input.D_2

/**
 * Empties the search field and reports the empty text.
 */
internal class SearchClearAction(
    val state: b0_2<D_2>,
    val onSearchChanged: (String) -> Unit
) : Function0<Unit> {

    override fun invoke() {
        // Equals the empty value SearchDecorationBox compares against, so the cancel button hides
        // afterwards.
        state.value = D_2("", 6, 0L)
        onSearchChanged("")
    }
}
