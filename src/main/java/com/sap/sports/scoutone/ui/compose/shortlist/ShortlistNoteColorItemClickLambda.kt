/*
 * Binds one color to a color-taking callback, so a call with no arguments reports that color.
 */
package com.sap.sports.scoutone.ui.compose.shortlist

import androidx.compose.ui.graphics.Color

internal class ShortlistNoteColorItemClickLambda(
    private val onClick: (Color) -> Unit,
    private val color: Color,
) : () -> Unit {
    override fun invoke() {
        onClick(this.color)
    }
}
