/*
 * Supplies a player-selection callback that ignores the given SearchPlayer and returns Unit.
 */
package com.sap.sports.scoutone.ui.compose.editScoutingRequest.dialog

import com.sap.sports.scoutone.person.SearchPlayer

internal object DefaultSearchSelected : ((SearchPlayer) -> Unit) {
    override fun invoke(p1: SearchPlayer) = Unit
}
