/*
 * Closes the note dialog without writing any view model values back, and clears the view model's
 * initialized flag.
 */
package com.sap.sports.scoutone.application.fragment

internal class NoteDialogDismiss(private val receiver: ShortlistGroupsFragment) : () -> Unit {
    override fun invoke() {
        receiver.noteDialogVisible.value = false
        receiver.shortlistPlayerNoteViewModel.initialized = false
    }
}
