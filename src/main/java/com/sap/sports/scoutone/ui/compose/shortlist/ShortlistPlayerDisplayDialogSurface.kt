/*
 * Wraps the dialog body in a full-width Surface with 8 dp rounded corners, 24 dp side and 10 dp
 * bottom insets, and a background colour taken from ScoutColors. The model and closeDialog pass
 * straight through to ShortlistPlayerDisplayDialogBody.
 */
package com.sap.sports.scoutone.ui.compose.shortlist

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.reportlist.ShortlistPlayerState
import theme.ScoutColors

internal class ShortlistPlayerDisplayDialogSurface(
    private val model: ShortlistPlayerState,
    private val closeDialog: () -> Unit
) {
    @Composable
    operator fun invoke() {
        Surface(
            modifier = Modifier.padding(bottom = 10.dp).padding(horizontal = 24.dp).then(Modifier.fillMaxWidth()),
            shape = RoundedCornerShape(8.dp),
            color = ScoutColors.color(2131100535),
        ) {
            // A new body object is built and invoked on each composition of this surface.
            ShortlistPlayerDisplayDialogBody(model, closeDialog)()
        }
    }
}
