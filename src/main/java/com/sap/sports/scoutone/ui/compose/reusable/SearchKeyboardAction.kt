package com.sap.sports.scoutone.ui.compose.reusable

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester

/**
 * Keyboard action of the search field: clears the focus through the focus manager and frees the focus requester.
 */
internal class SearchKeyboardAction(
    val focusManager: FocusManager,
    val focusRequester: FocusRequester
) : Function1<KeyboardActionScope, Unit> {

    /**
     * The scope is never read; only the two captured focus objects act.
     */
    override fun invoke(scope: KeyboardActionScope) {
        focusManager.clearFocus()
        // The requester is called after the focus manager, so its call always comes last.
        focusRequester.freeFocus()
    }
}
