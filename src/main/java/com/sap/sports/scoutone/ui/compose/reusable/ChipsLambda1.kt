package com.sap.sports.scoutone.ui.compose.reusable

import androidx.compose.runtime.Composer
import androidx.compose.runtime.m_2

/**
 * Empty composable content; it only skips when the composer allows it.
 */
internal object ChipsLambda1 : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // Under mask 0xb only the value 2 reaches the check; any other value does nothing, since
        // there is no body.
        if ((changed and 0xb) == 2) {
            val composerImpl = composer as m_2
            if (composerImpl.x()) {
                composerImpl.L()
            }
        }
    }
}
