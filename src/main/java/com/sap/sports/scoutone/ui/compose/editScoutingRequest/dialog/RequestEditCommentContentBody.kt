/*
 * Renders the multi-line text field that edits a comment held in a shared MutableState. Each edit
 * is written back into commentContent, cut to maxChars, so the caller reads the current comment
 * from that same state. The caller's FocusRequester is attached to the field and then asked for
 * focus from a one-time effect, so the field receives input when it appears. The keyboard's Done
 * action hands control back through onDismiss.
 */
package com.sap.sports.scoutone.ui.compose.editScoutingRequest.dialog

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.job
import app.ui.interop.ViewUtils

@Composable
internal fun RequestEditCommentContentBody(
    commentContent: MutableState<String>,
    onDismiss: () -> Unit,
    focusRequester: FocusRequester,
    lineHeight: TextUnit,
    maxChars: Int,
) {
    val textFieldValue = commentContent.value ?: ""
    val textStyle =
        MaterialTheme.typography.body1
    val keyboardOptions =
        KeyboardOptions(
            imeAction =
                ImeAction.Done,
        )
    val keyboardActions =
        KeyboardActions(
            onDone = { onDismiss() },
        )
    val colors = ViewUtils.textFieldColors()

    // lineHeight is converted to dp with the current density and used as the minimum height, so
    // even an empty field is one line tall; it can grow to 30 lines.
    TextField(
        value = textFieldValue,
        onValueChange = {
            commentContent.value = it.take(maxChars)
        },
        modifier =
            Modifier
                .testTag("dialog edit comment input")
                .focusRequester(focusRequester)
                .fillMaxWidth()
                .sizeIn(
                    minHeight = with(LocalDensity.current) { lineHeight.toDp() },
                ).padding(
                    horizontal =
                        12.dp,
                    vertical =
                        20.dp,
                ),
        isError = false,
        textStyle = textStyle,
        label = EditCommentDialogLambda1,
        singleLine = false,
        maxLines = 30,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        colors = colors,
    )

    // Request focus once the effect's job completes
    LaunchedEffect(key1 = true) {
        // The key never changes, so this runs once per entry into composition; the effect does
        // nothing else, so its job completes right after launch, when the focusRequester modifier
        // is already attached.
        coroutineContext.job.invokeOnCompletion {
            focusRequester.requestFocus()
        }
    }
}
