/*
 * Lays out the player dialog's content as a full-width column: ShortlistPlayerDisplayScreen for
 * the given state on top, then a strip holding an always-enabled OK text button at its right end.
 * Pressing that button calls closeDialog through ShortlistPlayerDisplayDialogOkClick.
 */
package com.sap.sports.scoutone.ui.compose.shortlist

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.reportlist.ShortlistPlayerState

internal class ShortlistPlayerDisplayDialogBody(
    private val model: ShortlistPlayerState,
    private val closeDialog: () -> Unit
) {
    @Composable
    operator fun invoke() {
        Column(modifier = Modifier.fillMaxWidth()) {
            ShortlistPlayerDisplayScreen(model)
            // The fixed 62 dp height sizes the button strip, and fillMaxWidth makes CenterEnd
            // place the button against the dialog's right edge, 12 dp in from it.
            Box(modifier = Modifier.height(62.dp).then(Modifier.fillMaxWidth())) {
                // The text "Ok Button" is attached to the button's modifier as its test tag.
                val okButtonModifier = Modifier.align(Alignment.CenterEnd).padding(end = 12.dp).testTag("Ok Button")
                // Remember the click handler while closeDialog stays the same
                val okClick = remember(closeDialog) { ShortlistPlayerDisplayDialogOkClick(closeDialog) }
                TextButton(onClick = okClick, modifier = okButtonModifier, enabled = true) {
                    // The button's label comes from ShortlistPlayerDisplayDialogLambda, which is
                    // given the button content's RowScope receiver.
                    ShortlistPlayerDisplayDialogLambda(this)
                }
            }
        }
    }
}
