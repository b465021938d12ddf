/*
 * Wraps the comment editor in AppCompatTheme so its Material styling follows the app's AppCompat
 * theme; the comment state and dismiss callback pass through unchanged.
 */
package com.sap.sports.scoutone.ui.compose.editScoutingRequest.dialog

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.google.accompanist.appcompattheme.AppCompatTheme

@Composable
internal fun RequestEditCommentDialogBody(
    comment: MutableState<String?>,
    onDismiss: () -> Unit,
) {
    AppCompatTheme {
        RequestEditCommentContent(
            comment = comment,
            onDismiss = onDismiss,
        )
    }
}
