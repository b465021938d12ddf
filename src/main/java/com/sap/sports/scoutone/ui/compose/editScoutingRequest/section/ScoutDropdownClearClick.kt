/*
 * A parameterless click handler that reports its scout to contextClick with a null option, unlike
 * the dropdown's three string keys.
 */
package com.sap.sports.scoutone.ui.compose.editScoutingRequest.section

import com.sap.sports.scoutone.person.Scout

class ScoutDropdownClearClick(
    private val contextClick: (Scout, String?) -> Unit,
    private val scout: Scout,
) : () -> Unit {
    override fun invoke() {
        contextClick.invoke(scout, null)
    }

}
