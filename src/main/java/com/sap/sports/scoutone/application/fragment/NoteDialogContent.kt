/*
 * Draws the player note dialog from the fragment's note view model, visible while
 * noteDialogVisible is true. Plain dismissal goes to NoteDialogDismiss and saving to
 * NoteDialogCloseAndSave.
 */
package com.sap.sports.scoutone.application.fragment

import androidx.compose.runtime.Composable
import com.sap.sports.scoutone.ui.compose.shortlist.ShortlistPlayerNoteDialog

internal class NoteDialogContent(private val fragment: ShortlistGroupsFragment) {
    @Composable
    operator fun invoke() {
        ShortlistPlayerNoteDialog(
            fragment.shortlistPlayerNoteViewModel, fragment.noteDialogVisible.value,
            NoteDialogDismiss(fragment), NoteDialogCloseAndSave(fragment)
        )
    }
}
