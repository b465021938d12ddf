package com.sap.sports.scoutone.ui.compose.reusable

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

/**
 * Stores the new text field value and reports its text.
 */
internal class SearchValueChange(
    val state: MutableState<TextFieldValue>,
    val onSearchChanged: (String) -> Unit
) : Function1<TextFieldValue, Unit> {

    override fun invoke(value: TextFieldValue) {
        // The state is written before the callback runs, so the callback already sees the new
        // value stored.
        state.value = value
        onSearchChanged(value.text)
    }
}
