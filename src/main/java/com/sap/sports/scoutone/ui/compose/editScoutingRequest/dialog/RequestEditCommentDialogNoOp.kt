/*
 * Callback object whose invoke does nothing, for a required () -> Unit argument.
 */
package com.sap.sports.scoutone.ui.compose.editScoutingRequest.dialog

internal object RequestEditCommentDialogNoOp : () -> Unit {
    override fun invoke() {}
}
