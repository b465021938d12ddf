/*
 * Zero-argument callback whose invocation does nothing and returns Unit.
 */
package com.sap.sports.scoutone.ui.compose.editScoutingRequest.dialog

internal object PlayerSelectionDialogNoop : () -> Unit {
    override fun invoke(): Unit = Unit
}
