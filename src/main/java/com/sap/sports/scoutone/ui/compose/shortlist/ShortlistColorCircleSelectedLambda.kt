/*
 * Draws the selection ring for a color circle when selected is true, and emits nothing otherwise.
 */
package com.sap.sports.scoutone.ui.compose.shortlist

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.sap.sports.scoutone.R

internal class ShortlistColorCircleSelectedLambda(
    private val selected: Boolean,
) {
    @Composable
    operator fun invoke() {
        if (this.selected) {
            // The ring is a circular Surface inset by 2 dp, filled with darkBlue and outlined with
            // a 1 dp yellow border. Its content is empty, and the colorCircleSelected tag lets UI
            // tests find it.
            Surface(
                Modifier.padding(2.dp).testTag("colorCircleSelected"),
                CircleShape,
                colorResource(R.color.darkBlue),
                border = BorderStroke(1.dp, colorResource(R.color.yellow)),
                content = { ShortlistColorCircleLambda() },
            )
        }
    }
}
