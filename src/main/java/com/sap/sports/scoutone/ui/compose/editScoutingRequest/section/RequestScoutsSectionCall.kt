/*
 * Packs the inputs of requestScoutsSection into an object that is itself a parameterless
 * composable function. The section can then be passed around as a value and drawn later by calling
 * it, with each constructor argument forwarded unchanged.
 */
package com.sap.sports.scoutone.ui.compose.editScoutingRequest.section

import app.account2.CachedAccount
import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import com.sap.sports.scoutone.person.Scout
import com.sap.sports.scoutone.ui.compose.editScoutingRequest.section.requestScoutsSection as RequestScoutsSection

class RequestScoutsSectionCall(
    private val account: CachedAccount?,
    private val selectedScouts: List<Scout>,
    private val sectionOnClick: () -> Unit,
    private val defaultPersonImage: Bitmap?,
    private val dropdownExpanded: Map<String, Boolean>,
    private val itemOnClick: (String) -> Unit,
    private val contextClick: (Scout, String?) -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Named arguments bind each value to the right parameter, even though the constructor
        // order differs from RequestScoutsSectionContent's.
        RequestScoutsSection(
            account = account,
            selectedScouts = selectedScouts,
            sectionOnClick = sectionOnClick,
            defaultPersonImage = defaultPersonImage,
            dropdownExpanded = dropdownExpanded,
            itemOnClick = itemOnClick,
            contextClick = contextClick,
        )
    }
}
