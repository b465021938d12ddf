package com.sap.sports.scoutone.ui.compose.reportlist.filterScreen

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.L0_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.platform.M_2

/**
 * Draws one text label from a string resource. The RowScope receiver is not used.
 */
internal object FilterScreenBottomBarLambda: Function3<RowScope, Composer, Int, Unit> {
    override operator fun invoke(button: RowScope, composer: Composer, changed: Int) {
        val composerImpl = composer as ComposerImpl
        // Returns early without drawing when the masked flags equal 16 and composerImpl.x() is
        // true.
        if ((changed and 0x51) == 16) {
            if (composerImpl.x()) {
                composerImpl.L()
                return
            }
        }
        // The cast throws ClassCastException if composerImpl.k(M_2.b) yields anything other than a
        // Context.
        val label = (composerImpl.k(M_2.b) as Context).getString(2131886579)
        L0_2.b(
            label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
            composerImpl, 0, 0, 131070
        )
    }
    }
