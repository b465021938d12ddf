/*
 * Captures the note dialog's arguments and, when invoked, renders the dialog with the model, the
 * visibility flag and both callbacks in that order; the extra changed value is not forwarded.
 */
package com.sap.sports.scoutone.ui.compose.shortlist

import androidx.compose.runtime.Composable
import app.reportlist.ShortlistPlayerState

internal class ShortlistPlayerNoteDialogWrapper(
    private val model: ShortlistPlayerState,
    private val showDialog: Boolean,
    private val dismissDialog: () -> Unit,
    private val closeDialogAndSave: () -> Unit,
    private val changed: Int
) {
    /**
     * Passes the captured arguments on.
     */
    @Composable
    operator fun invoke() {
        ShortlistPlayerNoteDialog(
            this.model,
            this.showDialog,
            this.dismissDialog,
            this.closeDialogAndSave,
        )
    }
}
