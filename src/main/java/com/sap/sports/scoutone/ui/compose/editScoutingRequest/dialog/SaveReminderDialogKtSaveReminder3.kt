package com.sap.sports.scoutone.ui.compose.editScoutingRequest.dialog

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

internal class SaveReminderDialogKtSaveReminder3(
    private val leaveAnywayAction: () -> Unit,
    private val saveAction: () -> Unit,
    private val closeDialog: () -> Unit,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
    public override fun invoke(composer: Composer, i: Int) {
        // Recomposition re-runs SaveReminder with the three captured actions and flags; the passed
        // Int is unused.
        SaveReminder(leaveAnywayAction, saveAction, closeDialog, composer, updateChangedFlags(changed or 1));
    }
}
