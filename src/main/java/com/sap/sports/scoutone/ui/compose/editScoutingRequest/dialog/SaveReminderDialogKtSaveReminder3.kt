/*
 * Keeps the three reminder actions and passes them to SaveReminder when invoked as a composable.
 */
package com.sap.sports.scoutone.ui.compose.editScoutingRequest.dialog

import androidx.compose.runtime.Composable

/**
 * All three are () -> Unit, so swapped actions still compile.
 */
internal class SaveReminderDialogKtSaveReminder3(
    private val leaveAnywayAction: () -> Unit,
    private val saveAction: () -> Unit,
    private val closeDialog: () -> Unit) {
    @Composable
    operator fun invoke() {
        // Recomposition re-runs SaveReminder with the three captured actions.
        SaveReminder(leaveAnywayAction, saveAction, closeDialog);
    }
}
