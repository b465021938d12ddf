/*
 * Function object that asks the given focus requester for focus each time it is invoked, for
 * example on a tap.
 */
package com.sap.sports.scoutone.ui.compose.shortlist

import androidx.compose.ui.focus.FocusRequester

internal class ShortlistPlayerNoteDialogFocusAction(
    private val focusRequester: FocusRequester
) : Function0<Unit> {
    override fun invoke() {
        this.focusRequester.requestFocus()
    }
}
