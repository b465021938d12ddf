package com.sap.sports.scoutone.ui.compose.shortlist

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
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

internal class ShortlistPlayerNoteDialogContent(
    private val model: ShortlistPlayerState,
    private val closeDialogAndSave: () -> Unit
) {
    @Composable
    operator fun invoke() {
        // Column holding the note editor and the save button
        Column(modifier = Modifier.fillMaxHeight(1.0f)) {
            // Box holding the note editor
            Box(modifier = Modifier.weight(1f)) {
                ShortlistPlayerNoteScreen(this@ShortlistPlayerNoteDialogContent.model)
            }
            // Box holding the save button
            Box(modifier = Modifier.height(62.dp).then(Modifier.fillMaxWidth())) {
                val saveButtonModifier = Modifier.align(Alignment.CenterEnd).padding(end = 12.dp).testTag("saveButton")
                // The button is enabled only while hasChangesState is true, the same state that
                // picks the label tint.
                val enabled = this@ShortlistPlayerNoteDialogContent.model.hasChangesState.value
                // The save action is rebuilt only when closeDialogAndSave changes, so the button
                // keeps the same callback object across recompositions.
                val onSave = remember(closeDialogAndSave) { ShortlistPlayerNoteDialogCloseSaveAction(closeDialogAndSave) }
                TextButton(onClick = onSave, modifier = saveButtonModifier, enabled = enabled) {
                    ShortlistPlayerNoteDialogSaveLabel(this@ShortlistPlayerNoteDialogContent.model)(this)
                }
            }
        }
    }
}
