/*
 * Captures a scout, its expanded flag and contextClick, so that scoutDropdown can be passed around
 * as a parameterless composable value and drawn later.
 */
package com.sap.sports.scoutone.ui.compose.editScoutingRequest.section

import androidx.compose.runtime.Composable
import com.sap.sports.scoutone.person.Scout
import com.sap.sports.scoutone.ui.compose.editScoutingRequest.section.scoutDropdown as ScoutDropdown

class ScoutDropdownWrapper(
    private val scout: Scout,
    private val expanded: Boolean,
    private val contextClick: (Scout, String?) -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The arguments are positional, so their order must match scoutDropdown's parameters.
        ScoutDropdown(scout, expanded, contextClick)
    }
}
