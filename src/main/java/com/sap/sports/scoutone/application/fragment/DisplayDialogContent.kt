/*
 * Draws the player display dialog from the fragment's note view model. It shows while
 * displayDialogVisible is true and uses DisplayDialogClose as its close callback.
 */
package com.sap.sports.scoutone.application.fragment

import androidx.compose.runtime.Composable
import com.sap.sports.scoutone.ui.compose.shortlist.ShortlistPlayerDisplayDialog

internal class DisplayDialogContent(private val fragment: ShortlistGroupsFragment) {
    @Composable
    operator fun invoke() {
        ShortlistPlayerDisplayDialog(
            fragment.shortlistPlayerNoteViewModel, fragment.displayDialogVisible.value,
            DisplayDialogClose(fragment)
        )
    }
}
