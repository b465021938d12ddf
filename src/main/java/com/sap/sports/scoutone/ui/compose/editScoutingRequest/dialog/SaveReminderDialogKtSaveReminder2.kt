/*
 * Draws the leave-anyway button of the save reminder as a TextButton that runs leaveAnywayAction
 * on click and takes its label from SaveReminderDialogLambda2.
 */
package com.sap.sports.scoutone.ui.compose.editScoutingRequest.dialog

import androidx.compose.material.ButtonDefaults
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource

internal class SaveReminderDialogKtSaveReminder2(private val leaveAnywayAction: () -> Unit) {
    @Composable
    operator fun invoke() {
        val contentColor = colorResource(2131099673)
        // Only the action and the label differ from the save button.
        TextButton(onClick = leaveAnywayAction, colors = ButtonDefaults.textButtonColors(backgroundColor = colorResource(2131100531), contentColor = contentColor), content = SaveReminderDialogLambda2)
    }
}
