/*
 * Handles closing the note dialog with save. It hides the dialog and, only when the view model
 * reports changes, writes tile color, comment and favorite back to its player. It then clears the
 * view model's initialized flag and either refreshes one row in edit mode or saves the shortlist.
 */
package com.sap.sports.scoutone.application.fragment

internal class NoteDialogCloseAndSave(private val receiver: ShortlistGroupsFragment) : () -> Unit {
    override fun invoke() {
        val fragment = receiver
        fragment.noteDialogVisible.value = false
        val vm = fragment.shortlistPlayerNoteViewModel
        // Without changes the dialog only closes, and initialized stays as it is.
        if (vm.hasChangesState.value) {
            val player = vm.player
            if (player != null) {
                // The tile color is stored as the key of the matching color entry
                val tileColorMap =
                    vm.tileColors.entries.filter {
                        it.value == vm.tileColorState.value
                    }
                        .associate { (key, value) ->
                            key to value
                        }
                // The first key found whose color equals the chosen one is used; with no match,
                // tileColor becomes null.
                val tag: String? = tileColorMap.keys.firstOrNull()
                player.tileColor = tag
                player.comment = vm.commentState.value
                player.isFavorite = vm.favoriteState.value
                vm.hasChangesState.value = false
            }

            fragment.shortlistPlayerNoteViewModel.initialized = false
            // In edit mode only the selected row is refreshed; otherwise the shortlist is saved
            if (fragment.editing) {
                val position = fragment.selectedIndex
                if (position != -1) {
                    fragment.adapter?.notifyItemChanged(position)
                    // Resetting to -1 keeps a later close from refreshing the same row again.
                    fragment.selectedIndex = -1
                }
                fragment.updateEditStates()
                return
            }

            fragment.saveShortlist()
        }
    }
}
