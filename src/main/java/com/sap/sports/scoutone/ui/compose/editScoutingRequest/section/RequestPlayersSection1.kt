/*
 * A callback for item and entry pairs that ignores both arguments.
 */
package com.sap.sports.scoutone.ui.compose.editScoutingRequest.section

object RequestPlayersSection1 : (Any, String) -> Unit {
    override fun invoke(item: Any, entry: String) {}
}
