/*
 * A shared no-argument click action whose invoke does nothing.
 */
package com.sap.sports.scoutone.ui.compose.editScoutingRequest.section

internal object EmptyClickAction : () -> Unit {
    override fun invoke() { }
}
