/*
 * Draws one ShortlistColorCircle per color, in list order.
 */
package com.sap.sports.scoutone.ui.compose.shortlist

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color

internal class ShortlistNoteColorItemLambda(
    private val colors: List<Color>,
    private val selectedColor: Color?,
    private val onClick: (Color) -> Unit,
) {
    @Composable
    operator fun invoke() {
        this.colors.forEach { colors ->
            val value = colors
            val selectedColor = this.selectedColor
            // A null selection marks no circle; with colors [red, blue] and blue selected, only
            // the blue circle is marked.
            val selected = if (selectedColor != null) selectedColor == value else false
            // The click wrapper is kept across recompositions until the callback or color changes.
            val onColorClick = remember(this.onClick, value) { ShortlistNoteColorItemClickLambda(this.onClick, value) }
            ShortlistColorCircle(value, selected, onColorClick)
        }
    }
}
