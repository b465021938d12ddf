/*
 * A check callback that ignores both the flag and the id.
 */
package com.sap.sports.scoutone.ui.compose.editScoutingRequest.dialog

internal object PersonItemKtPersonItem1 : Function2<Boolean, String, Unit> {
    override fun invoke(p1: Boolean, p2: String) {

    }
}
