/*
 * A callable that takes no arguments and does nothing when invoked.
 */
package com.sap.sports.scoutone.ui.compose.editScoutingRequest.dialog

class RequestTypeDialogDismissNoOp : () -> Unit {
    override fun invoke() {}
}
