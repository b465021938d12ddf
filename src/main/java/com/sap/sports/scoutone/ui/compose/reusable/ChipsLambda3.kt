/*
 * Draws a small circular surface, filled and bordered with colour resources, whose inner content
 * comes from the shared ChipsSingletons.surfaceContent value.
 */
package com.sap.sports.scoutone.ui.compose.reusable

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

/**
 * Bordered surface of a chip.
 */
internal object ChipsLambda3 {

    @Composable
    operator fun invoke() {
        // Size comes before padding, so the padding sits inside the 16 dp box and the circle drawn
        // is 15 dp across.
        val modifier = Modifier.size(16.dp).padding(0.5.dp)
        val color = colorResource(2131099673)
        // The border is 1 dp wide.
        Surface(
            modifier = modifier, shape = CircleShape, color = color,
            border = BorderStroke(1.dp, colorResource(2131100535)),
            content = ChipsSingletons.surfaceContent
        )
    }
}
