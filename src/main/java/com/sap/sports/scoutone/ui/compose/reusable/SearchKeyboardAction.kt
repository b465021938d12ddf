package com.sap.sports.scoutone.ui.compose.reusable

import androidx.compose.foundation.text.n_2
import androidx.compose.ui.focus.g_2
import androidx.compose.ui.focus.k_2
import androidx.compose.ui.focus.q_2

/**
 * Keyboard action of the search field: updates the focus through the focus manager and the focus requester.
 */
internal class SearchKeyboardAction(
    val focusManager: g_2,
    val focusRequester: q_2
) : Function1<n_2, Unit> {

    /**
     * The scope is never read; only the two captured focus objects act.
     */
    override fun invoke(scope: n_2) {
        (focusManager as k_2).a(8, false, true)
        // The requester is called after the focus manager, so its call always comes last.
        focusRequester.b()
    }
}
