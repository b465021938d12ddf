package com.sap.sports.scoutone.ui.compose.shortlist

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.reportlist.ShortlistPlayerState

internal class ShortlistPlayerNoteDialogWrapper(
    private val model: ShortlistPlayerState,
    private val showDialog: Boolean,
    private val dismissDialog: () -> Unit,
    private val closeDialogAndSave: () -> Unit,
    private val changed: Int
) : Function2<Composer, Int, Unit> {
    /**
     * Passes the captured arguments on and ignores the incoming changed value. The captured flags
     * get bit 1 set before going through updateChangedFlags.
     */
    override fun invoke(composer: Composer, changed: Int) {
        ShortlistPlayerNoteDialogUi.ShortlistPlayerNoteDialog(
            this.model,
            this.showDialog,
            this.dismissDialog,
            this.closeDialogAndSave,
            composer,
            updateChangedFlags(this.changed or 1)
        )
    }
}
