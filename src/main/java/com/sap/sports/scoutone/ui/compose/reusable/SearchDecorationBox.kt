package com.sap.sports.scoutone.ui.compose.reusable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Decoration of the search field: a row with the search icon, the text or the hint, and the cancel button.
 */
internal class SearchDecorationBox(
    val state: MutableState<TextFieldValue>,
    val onSearchChanged: (String) -> Unit,
    val searchHintResId: Int,
    val isFocused: State<Boolean>
) {

    @Composable
    operator fun invoke(innerTextField: @Composable () -> Unit) {
        val modifier = Modifier
        Row(
            modifier = Modifier.fillMaxWidth().background(colorResource(2131099793), RectangleShape),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Search icon
            Icon(
                painter = painterResource(2131231097),
                contentDescription = "",
                modifier = modifier.padding(horizontal = 10.dp).size(22.dp),
                tint = colorResource(2131099789)
            )

            // Box holding the text or the hint
            Box(modifier = Modifier.weight(1f)) {
                // The hint shows only while the field is empty and not focused.
                if (state.value == TextFieldValue("") && !isFocused.value) {
                    // Read on each showing; searchHintResId must be a string resource or getString throws.
                    val hint = LocalContext.current.getString(searchHintResId)
                    Text(text = hint, color = colorResource(2131099789), fontSize = 18.sp)
                } else {
                    innerTextField()
                }
            }

            // Cancel button, only while the field has a value
            // Uses the same empty value as the hint check and SearchClearAction; all three must agree.
            if (state.value != TextFieldValue("")) {
                val cancelModifier = modifier.testTag("Search Cancel Button")
                val clearAction = remember(state, onSearchChanged) { SearchClearAction(state, onSearchChanged) }
                val rowScope = this
                IconButton(onClick = clearAction, modifier = cancelModifier) {
                    SearchCancelIcon(rowScope)()
                }
            }
        }
    }
}
