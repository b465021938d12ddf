package com.sap.sports.scoutone.ui.compose.editScoutingRequest.dialog

import androidx.compose.material.f_2
import androidx.compose.material.n_2
import androidx.compose.runtime.Composer
import com.sap.sports.scoutone.ui.compose.editScoutingRequest.dialog.ResourceColors

internal class SaveReminderDialogKtSaveReminder1(private val saveAction: () -> Unit) : Function2<Composer, Int, Unit> {
    public override fun invoke(composer: Composer, i: Int) {
        // When the flags report no change and the composer is skipping, the earlier output of this
        // group is kept and nothing below runs.
        if ((i and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        val buttonDefaults = n_2.a
        val contentColor = ResourceColors.color(composer, 2131099673)
        f_2.o(saveAction, null, false, n_2.a(ResourceColors.color(composer, 2131100531), contentColor, composer, 0, 12), SaveReminderDialogComposables.saveReminderDialogLambda1, composer, 805306368, 382);
    }
}
