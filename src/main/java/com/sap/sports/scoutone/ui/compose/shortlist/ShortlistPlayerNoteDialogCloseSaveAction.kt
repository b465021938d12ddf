/*
 * Holds the close-and-save callback as a function object that forwards each call unchanged.
 */
package com.sap.sports.scoutone.ui.compose.shortlist

internal class ShortlistPlayerNoteDialogCloseSaveAction(
    private val closeDialogAndSave: () -> Unit
) : Function0<Unit> {
    override fun invoke() {
        this.closeDialogAndSave()
    }
}
