package com.sap.sports.scoutone.ui.compose.shortlist

import androidx.compose.runtime.Composer
import androidx.compose.runtime.c_2
import app.reportlist.ShortlistPlayerState

/**
 * Re-runs ShortlistPlayerDisplayDialog with the captured arguments. The changed argument is
 * ignored and changedFlags gets bit 0 set.
 */
internal class ShortlistPlayerDisplayDialogUpdate(
    private val model: ShortlistPlayerState,
    private val showDialog: Boolean,
    private val closeDialog: () -> Unit,
    private val changedFlags: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        ShortlistPlayerDisplayDialog(
            model,
            showDialog,
            closeDialog,
            composer,
            c_2.D(changedFlags or 1)
        )
    }
}
