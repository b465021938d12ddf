/*
 * Binds one request type to a select callback, so calling it with no arguments passes that type to
 * select.
 */
package com.sap.sports.scoutone.ui.compose.editScoutingRequest.dialog

import com.sap.sports.scoutone.configuration.ScoutingRequestType

class RequestTypeItemSelectAction(
    private val select: (ScoutingRequestType) -> Unit,
    private val type: ScoutingRequestType
) : () -> Unit {
    override fun invoke() {
        select(type)
    }
}
