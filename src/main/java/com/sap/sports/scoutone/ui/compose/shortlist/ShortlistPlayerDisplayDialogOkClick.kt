/*
 * Serves as the dialog's OK button handler; each invocation calls closeDialog.
 */
package com.sap.sports.scoutone.ui.compose.shortlist

internal class ShortlistPlayerDisplayDialogOkClick(
    private val closeDialog: () -> Unit
) : Function0<Unit> {
    override fun invoke() = closeDialog()
}
