/*
 * A callable that accepts a ScoutingRequestType, ignores it, and does nothing.
 */
package com.sap.sports.scoutone.ui.compose.editScoutingRequest.dialog

import com.sap.sports.scoutone.configuration.ScoutingRequestType

class RequestTypeDialogSelectNoOp : (ScoutingRequestType) -> Unit {
    override fun invoke(requestType: ScoutingRequestType) {}
}
