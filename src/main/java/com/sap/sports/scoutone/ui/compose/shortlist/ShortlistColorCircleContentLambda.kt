/*
 * Holds a circle's color, selection state and click callback, and passes them to
 * ShortlistColorCircle when invoked in composition.
 */
package com.sap.sports.scoutone.ui.compose.shortlist

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal class ShortlistColorCircleContentLambda(
    private val color: Color,
    private val selected: Boolean,
    private val onClick: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        ShortlistColorCircle(this.color, this.selected, this.onClick)
    }
}
