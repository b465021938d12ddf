/*
 * Keeps the player state, visibility flag and close callback, so that invoking this object from
 * composable code calls ShortlistPlayerDisplayDialog again with exactly those three arguments.
 */
package com.sap.sports.scoutone.ui.compose.shortlist

import androidx.compose.runtime.Composable
import app.reportlist.ShortlistPlayerState

/**
 * Re-runs ShortlistPlayerDisplayDialog with the captured arguments.
 */
internal class ShortlistPlayerDisplayDialogUpdate(
    private val model: ShortlistPlayerState,
    private val showDialog: Boolean,
    private val closeDialog: () -> Unit,
    private val changedFlags: Int
) {
    @Composable
    operator fun invoke() {
        ShortlistPlayerDisplayDialog(
            model,
            showDialog,
            closeDialog,
        )
    }
}
