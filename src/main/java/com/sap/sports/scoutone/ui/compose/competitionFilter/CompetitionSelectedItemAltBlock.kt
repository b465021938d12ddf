/*
 * Holds an item, its logo and a selection callback, so calling the object draws
 * CompetitionSelectedItem with no arguments.
 */
package com.sap.sports.scoutone.ui.compose.competitionFilter

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.ImageBitmap

class CompetitionSelectedItemAltBlock(private val item: Any, private val competitionLogo: ImageBitmap,
                                   private val onSelectionChanged: (Any) -> Unit)
{
    @Composable
    operator fun invoke() {
        CompetitionSelectedItem(item,competitionLogo,onSelectionChanged)
    }
}
