/*
 * Adapts a closeDialog callback to Function0, forwarding every invocation to it.
 */
package com.sap.sports.scoutone.ui.compose.shortlist

internal class ShortlistPlayerDisplayDialogCloseClick(
    private val closeDialog: () -> Unit
) : Function0<Unit> {
    override fun invoke() = closeDialog()
}
