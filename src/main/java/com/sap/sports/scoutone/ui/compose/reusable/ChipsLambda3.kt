package com.sap.sports.scoutone.ui.compose.reusable

import androidx.compose.foundation.d_2
import androidx.compose.foundation.layout.W_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.m_2
import androidx.compose.ui.l_2
import v.f_2

/**
 * Bordered surface of a chip.
 */
internal object ChipsLambda3 : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0xb) == 2) {
            val composerImpl = composer as m_2
            if (composerImpl.x()) {
                composerImpl.L()
                // The early return keeps the surface from being emitted when this branch is taken.
                return
            }
        }
        val modifier = androidx.compose.foundation.layout.a_2.i(W_2.j(l_2.a, 16f), 0.5f)
        // The fill and the second, border color are both read from resources on every run.
        val color = J2.a_2.g(composer, 2131099673)
        // The 1f width and its own color make the border; the inner content is
        // ChipsSingletons.surfaceContent.
        androidx.compose.material.f_2.m(
            modifier, f_2.a, color, 0L, d_2.a(1f, J2.a_2.g(composer, 2131100535)), 0.0f,
            ChipsSingletons.surfaceContent, composer, 1572870, 40
        )
    }
}
