package com.sap.sports.scoutone.ui.compose.reusable

import androidx.compose.foundation.interaction.m_2
import androidx.compose.foundation.layout.W_2
import androidx.compose.foundation.text.p_2
import androidx.compose.foundation.u_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.J0_2
import androidx.compose.runtime.b0_2
import androidx.compose.runtime.h_2
import androidx.compose.ui.focus.g_2
import androidx.compose.ui.focus.q_2
import androidx.compose.ui.graphics.Y_2
import androidx.compose.ui.platform.i0_2
import androidx.compose.ui.text.I_2
import androidx.compose.ui.text.input.D_2

/**
 * The text field of search.
 * @param state the state the text field has or is going to have.
 * @param focusRequester requester to control the focus.
 * @param interactionSource the source of interaction from/to the outside.
 * @param onSearchChanged function executed on change of the text input in the search field.
 * @param focusManager focus manager of the parent's view to handle the hide of the keyboard.
 */
internal class SearchFieldContent(
    val state: b0_2<D_2>,
    val focusRequester: q_2,
    val interactionSource: m_2,
    val onSearchChanged: (String) -> Unit,
    val focusManager: g_2,
    val searchHintResId: Int,
    val isFocused: J0_2<Boolean> //< whether the search input is focused, so the hint shows only when it is not.
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0xb) == 2) {
            val composerImpl = composer as androidx.compose.runtime.m_2
            if (composerImpl.x()) {
                composerImpl.L()
                return
            }
        }
        // State is read once, so the text field and the decoration box below see one value.
        val value = state.value
        // interactionSource goes both to this modifier and to the text field, so both share one
        // source.
        val modifier = W_2.d(
            u_2.a(
                i0_2.q(androidx.compose.ui.focus.a_2.e(W_2.a, focusRequester), "Filter Input Text Field"),
                true, interactionSource
            ), 40f
        )
        // Text size 18 matches the hint in SearchDecorationBox.
        val textStyle = I_2(J2.a_2.g(composer, 2131099688), androidx.work.D_2.v(18), null, 0L, 0, 0L, 16777212)
        val cursorBrush = Y_2(J2.a_2.g(composer, 2131099673))
        val keyboardOptions = p_2.a(123)
        // A new keyboard action is made on every run, unlike the value change handler, which is
        // reused.
        val keyboardActions = androidx.compose.foundation.text.o_2(
            62,
            SearchKeyboardAction(focusManager, focusRequester)
        )
        val composerImpl = composer as androidx.compose.runtime.m_2
        composerImpl.Q(-11287683)
        // A new handler is made only when state or the callback changed, or the stored value is
        // h_2.a.
        val invalid = composerImpl.f(state) or composerImpl.f(onSearchChanged)
        var onValueChange = composerImpl.G()
        if (invalid || onValueChange === h_2.a) {
            onValueChange = SearchValueChange(state, onSearchChanged)
            composerImpl.a0(onValueChange)
        }
        // The cast holds because only SearchValueChange objects are stored here.
        @Suppress("UNCHECKED_CAST")
        val valueChange = onValueChange as Function1<D_2, Unit>
        composerImpl.p(false)
        androidx.compose.foundation.text.b_2.a(
            value, valueChange, modifier, false, false, textStyle, keyboardOptions, keyboardActions, true, 0, 0,
            null, null, interactionSource, cursorBrush,
            androidx.compose.runtime.internal.b_2.c(
                530470888,
                SearchDecorationBox(state, onSearchChanged, searchHintResId, isFocused),
                composerImpl
            ), composerImpl, 100663296, 199680, 7704
        )
    }
}
