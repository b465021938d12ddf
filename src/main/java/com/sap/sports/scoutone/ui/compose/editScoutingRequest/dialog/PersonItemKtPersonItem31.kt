/*
 * Click handler for a person row that asks onChecked to flip the row's state.
 */
package com.sap.sports.scoutone.ui.compose.editScoutingRequest.dialog

import com.sap.sports.scoutone.person.Person

internal class PersonItemKtPersonItem31(
    private val onChecked: (Boolean, String) -> Unit,
    private val checked: Boolean,
    private val person: Person
) : Function0<Unit> {
    override fun invoke() {
        // Example: checked false sends (true, personId).
        onChecked(!checked, person.personId)

    }

}
