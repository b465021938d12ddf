/*
 * Another contextClick handler that does nothing with the scout or option.
 */
package com.sap.sports.scoutone.ui.compose.editScoutingRequest.section

import com.sap.sports.scoutone.person.Scout

object ScoutDropdownNoop : (Scout, String?) -> Unit { override fun invoke(p1: Scout, p2: String?) {} }
