/*
 * Long-press callback that reports the stored item to onSelectionChanged and ignores the press
 * offset.
 */
package com.sap.sports.scoutone.ui.compose.competitionFilter

import androidx.compose.ui.geometry.Offset

class CompetitionSelectedItemSelect(private val onSelectionChanged: (Any) -> Unit, private val item: Any) :(Offset)->Unit{
    override fun invoke(offset: Offset) {
        onSelectionChanged(item)
    }
}
