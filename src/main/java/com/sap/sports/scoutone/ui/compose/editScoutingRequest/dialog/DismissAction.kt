/*
 * Wraps a dismiss lambda so that invoking this object calls that lambda directly.
 */
package com.sap.sports.scoutone.ui.compose.editScoutingRequest.dialog

internal class DismissAction(
    private val onDismiss: () -> Unit,
) : (() -> Unit) {
    override fun invoke() = onDismiss()
}
