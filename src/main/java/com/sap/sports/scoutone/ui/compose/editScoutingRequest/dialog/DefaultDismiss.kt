/*
 * Supplies a dismiss callback that does nothing and returns Unit when invoked.
 */
package com.sap.sports.scoutone.ui.compose.editScoutingRequest.dialog

internal object DefaultDismiss : (() -> Unit) {
    override fun invoke() = Unit
}
