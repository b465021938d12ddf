package com.sap.sports.scoutone.ui.compose.reusable

import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The text field of search.
 * @param state the state the text field has or is going to have.
 * @param focusRequester requester to control the focus.
 * @param interactionSource the source of interaction from/to the outside.
 * @param onSearchChanged function executed on change of the text input in the search field.
 * @param focusManager focus manager of the parent's view to handle the hide of the keyboard.
 */
internal class SearchFieldContent(
    val state: MutableState<TextFieldValue>,
    val focusRequester: FocusRequester,
    val interactionSource: MutableInteractionSource,
    val onSearchChanged: (String) -> Unit,
    val focusManager: FocusManager,
    val searchHintResId: Int,
    val isFocused: State<Boolean> //< whether the search input is focused, so the hint shows only when it is not.
) {

    @Composable
    operator fun invoke() {
        // State is read once, so the text field and the decoration box below see one value.
        val value = state.value
        // interactionSource goes both to this modifier and to the text field, so both share one
        // source.
        val modifier = Modifier.fillMaxWidth()
            .focusRequester(focusRequester)
            .testTag("Filter Input Text Field")
            .focusable(true, interactionSource)
            .height(40.dp)
        // Text size 18 matches the hint in SearchDecorationBox.
        val textStyle = TextStyle(color = colorResource(2131099688), fontSize = 18.sp)
        val cursorBrush = SolidColor(colorResource(2131099673))
        val keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done)
        // A new keyboard action is made on every run, unlike the value change handler, which is
        // reused.
        val keyboardActions = KeyboardActions(onDone = SearchKeyboardAction(focusManager, focusRequester))
        // A new handler is made only when state or the callback changed.
        val valueChange = remember(state, onSearchChanged) { SearchValueChange(state, onSearchChanged) }
        val decorationBox = SearchDecorationBox(state, onSearchChanged, searchHintResId, isFocused)
        BasicTextField(
            value = value,
            onValueChange = valueChange,
            modifier = modifier,
            textStyle = textStyle,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = true,
            interactionSource = interactionSource,
            cursorBrush = cursorBrush,
            decorationBox = { innerTextField -> decorationBox(innerTextField) }
        )
    }
}
