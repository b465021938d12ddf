/*
 * Holds the dismiss callback as a function object that forwards each call unchanged.
 */
package com.sap.sports.scoutone.ui.compose.shortlist

internal class ShortlistPlayerNoteDialogDismissAction(
    private val dismissDialog: () -> Unit
) : Function0<Unit> {
    override fun invoke() {
        this.dismissDialog()
    }
}
