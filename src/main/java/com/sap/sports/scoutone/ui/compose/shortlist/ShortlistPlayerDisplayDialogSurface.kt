package com.sap.sports.scoutone.ui.compose.shortlist

import androidx.compose.foundation.layout.W_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.l_2
import app.reportlist.ShortlistPlayerState
import theme.ScoutColors
import v.f_2

/**
 * Wraps the dialog body in a material surface. model and closeDialog are passed to the body
 * unchanged.
 */
internal class ShortlistPlayerDisplayDialogSurface(
    private val model: ShortlistPlayerState,
    private val closeDialog: () -> Unit
) :
    Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Skip when nothing changed and the composer allows skipping
        if ((changed and 0xb) == 2) {
            val composerImpl = composer as ComposerImpl
            if (composerImpl.x()) {
                composerImpl.L()
                return
            }
        }
        androidx.compose.material.f_2.m(
            androidx.compose.foundation.layout.a_2.k(
                androidx.compose.foundation.layout.a_2.m(l_2.a, 0f, 0f, 0f, 10f, 7),
                24f,
                0f,
                2
            ).b(W_2.a),
            f_2.a(8f),
            ScoutColors.color(composer, 2131100535),
            0L,
            null,
            0f,
            androidx.compose.runtime.internal.b_2.c(
                -1208287886,
                ShortlistPlayerDisplayDialogBody(model, closeDialog),
                composer
            ),
            composer,
            1572870,
            56
        )
    }
}
