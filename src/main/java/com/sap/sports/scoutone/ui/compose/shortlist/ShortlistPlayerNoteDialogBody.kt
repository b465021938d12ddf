package com.sap.sports.scoutone.ui.compose.shortlist

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.W_2
import androidx.compose.foundation.u_2
import androidx.compose.material.f_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import colors.ColorResources
import app.reportlist.ShortlistPlayerState
import shapes.ShapeFactory

internal class ShortlistPlayerNoteDialogBody constructor(
    private val focusRequester: FocusRequester,
    private val interactionSource: MutableInteractionSource,
    private val model: ShortlistPlayerState,
    private val closeDialogAndSave: () -> Unit
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // The modifier chain takes focusRequester and interactionSource. The click modifier below
        // gets the same interactionSource, so both share one interaction stream.
        val surfaceModifier = u_2.a(
            androidx.compose.ui.focus.a_2.e(
                W_2.c(
                    androidx.compose.foundation.layout.a_2.k(
                        androidx.compose.foundation.layout.a_2.m(Modifier, 0.0f, 0.0f, 0.0f, 10f, 7),
                        24f,
                        0.0f,
                        2
                    ).then(W_2.a),
                    0.9f
                ),
                this.focusRequester
            ),
            true,
            this.interactionSource
        )
        val composerImpl = composer as ComposerImpl
        composerImpl.Q(1227793135)
        // No key is checked here, so the first focusRequester stays bound to this remembered
        // action even if a different one is passed later.
        var focusAction = composer.rememberedValue()
        if (focusAction === Composer.Empty) {
            focusAction = ShortlistPlayerNoteDialogFocusAction(focusRequester = this.focusRequester)
            composer.updateRememberedValue(focusAction)
        }
        @Suppress("UNCHECKED_CAST")
        val onSurfaceClick = focusAction as Function0<Unit>
        composerImpl.p(false)
        val content = ShortlistPlayerNoteDialogContent(
            model = this.model,
            closeDialogAndSave = this.closeDialogAndSave
        )
        // A click anywhere on the surface runs the remembered focus action, and the shaped,
        // coloured surface hosts the column content.
        f_2.m(
            androidx.compose.foundation.i.a(surfaceModifier, this.interactionSource, null, false, null, onSurfaceClick, 28),
            ShapeFactory.cornerShape(8),
            ColorResources.colorFromResource(composerImpl, 2131099793),
            0L,
            null,
            0.0f,
            androidx.compose.runtime.internal.b_2.c(-693457442, content, composer),
            composer,
            1572864,
            56
        )
    }
}
