/*
 * Renders one string resource, looked up through the current Context, as a plain Text with default
 * styling.
 */
package com.sap.sports.scoutone.ui.compose.editScoutingRequest.dialog

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

internal val EditCommentDialogLambda1: @Composable () -> Unit = {
    Text(text = LocalContext.current.getString(2131886589))
}
