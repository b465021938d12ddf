package com.sap.sports.scoutone.ui.compose.reusable

import S2.x_2
import androidx.compose.foundation.layout.U_2
import androidx.compose.foundation.layout.V_2
import androidx.compose.foundation.layout.W_2
import androidx.compose.material.a0_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.m_2
import androidx.compose.ui.l_2

/**
 * Icon of the button that empties the search field.
 */
internal class SearchCancelIcon(
    val rowScope: U_2
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0xb) == 2) {
            val composerImpl = composer as m_2
            if (composerImpl.x()) {
                composerImpl.L()
                // The early return keeps the icon from being emitted when this branch is taken.
                return
            }
        }
        val painter = x_2.w(2131230878, composer, 6)
        val tint = J2.a_2.g(composer, 2131099789)
        val scope = rowScope
        // Size 24 here, against 22 for the search icon in the same row.
        val modifier = W_2.j(androidx.compose.foundation.layout.a_2.k(l_2.a, 10f, 0.0f, 2), 24f)
        // The cast needs a V_2 scope; any other U_2 passed in throws ClassCastException.
        a0_2.a(painter, "Cancel Input", (scope as V_2).a(modifier), tint, composer, 56, 0)
    }
}
