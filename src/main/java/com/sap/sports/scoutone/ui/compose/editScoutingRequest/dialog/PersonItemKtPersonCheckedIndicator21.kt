/*
 * Turns a click into a toggle request for the captured id.
 */
package com.sap.sports.scoutone.ui.compose.editScoutingRequest.dialog

internal class PersonItemKtPersonCheckedIndicator21(
    private val onChecked: (Boolean, String) -> Unit,
    private val checked: Boolean,
    private val id: String
) : Function0<Unit> {
    override fun invoke() {
        // Example: checked true sends (false, id).
        onChecked(!checked, id)
    }
}
