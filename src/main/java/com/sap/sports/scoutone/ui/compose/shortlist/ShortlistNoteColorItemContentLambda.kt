/*
 * Captures a color list, the selected color and a click callback, and passes them unchanged to
 * ShortlistNoteColorItem in composition.
 */
package com.sap.sports.scoutone.ui.compose.shortlist

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal class ShortlistNoteColorItemContentLambda(
    private val colors: List<Color>,
    private val selectedColor: Color?,
    private val onClick: (Color) -> Unit,
) {
    @Composable
    operator fun invoke() {
        ShortlistNoteColorItem(this.colors, this.selectedColor, this.onClick)
    }
}
