package com.sap.sports.scoutone.ui.compose.reusable

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.TextFieldValue

/** Search field of the screens. */
object Search {
    /**
     * Search field with the hint [searchHintResId] while it is empty and not focused; each change
     * of the text is passed to [onSearchChanged].
     */
    @Composable
    fun BasicSearchField(
        state: MutableState<TextFieldValue>,
        searchHintResId: Int,
        onSearchChanged: (String) -> Unit = BasicSearchFieldLambda1::invoke,
    ) {
        val focusRequester = remember { FocusRequester() }
        val interactionSource = remember { MutableInteractionSource() }
        val isFocused = interactionSource.collectIsFocusedAsState()
        val focusManager = LocalFocusManager.current
        SearchFieldContent(state, focusRequester, interactionSource, onSearchChanged, focusManager, searchHintResId, isFocused)()
    }
}
