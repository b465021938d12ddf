/*
 * Draws the note dialog's rounded card with side and bottom insets, full width and nine tenths of
 * the available height. The card can take focus through the shared focus requester and interaction
 * source. A tap anywhere on the card asks for focus again, without ripple. The content composable
 * then fills the card with the note editor and save button.
 */
package com.sap.sports.scoutone.ui.compose.shortlist

import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.reportlist.ShortlistPlayerState

internal class ShortlistPlayerNoteDialogBody constructor(
    private val focusRequester: FocusRequester,
    private val interactionSource: MutableInteractionSource,
    private val model: ShortlistPlayerState,
    private val closeDialogAndSave: () -> Unit
) {
    @Composable
    operator fun invoke() {
        // The padding comes before the size modifiers, so the width and the 0.9 height are
        // measured inside the 24 dp sides and the 10 dp bottom inset.
        val surfaceModifier = Modifier.padding(bottom = 10.dp).padding(horizontal = 24.dp)
            .then(Modifier.fillMaxWidth())
            .fillMaxHeight(0.9f)
            .focusRequester(this.focusRequester)
            .focusable(enabled = true, interactionSource = this.interactionSource)
        // This is built once and reused on recomposition, so the clickable keeps the same callback
        // object.
        val onSurfaceClick = remember { ShortlistPlayerNoteDialogFocusAction(focusRequester = this.focusRequester) }
        Surface(
            modifier = surfaceModifier.clickable(interactionSource = this.interactionSource, indication = null, onClick = onSurfaceClick),
            shape = RoundedCornerShape(8.dp),
            color = colorResource(2131099793),
        ) {
            ShortlistPlayerNoteDialogContent(model = this.model, closeDialogAndSave = this.closeDialogAndSave)()
        }
    }
}
