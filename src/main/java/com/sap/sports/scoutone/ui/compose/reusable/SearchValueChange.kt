package com.sap.sports.scoutone.ui.compose.reusable

import androidx.compose.runtime.b0_2
import androidx.compose.ui.text.input.D_2

/**
 * Stores the new text field value and reports its text.
 */
internal class SearchValueChange(
    val state: b0_2<D_2>,
    val onSearchChanged: (String) -> Unit
) : Function1<D_2, Unit> {

    override fun invoke(value: D_2) {
        // The state is written before the callback runs, so the callback already sees the new
        // value stored.
        state.value = value
        onSearchChanged(value.a.c)
    }
}
