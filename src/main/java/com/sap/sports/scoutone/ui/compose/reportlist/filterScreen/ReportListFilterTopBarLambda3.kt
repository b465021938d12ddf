package com.sap.sports.scoutone.ui.compose.reportlist.filterScreen

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.L0_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.platform.M_2
import androidx.work.D_2
import colors.ScoutColors

internal object ReportListFilterTopBarLambda3: Function3<RowScope, Composer, Int, Unit>{
    override operator fun invoke(textButton: RowScope, composer: Composer, changed: Int) {
        val composerImpl = composer as ComposerImpl
        if ((changed and 0x51) == 16) {
            if (composerImpl.x()) {
                composerImpl.L()
                return
            }
        }
        // This is the same color resource as the title and icon, so the top bar parts stay one
        // color.
        val color = ScoutColors.colorResource(composer, 2131099784)
        val fontSize = D_2.v(16)
        // Kotlin's uppercase() uses invariant casing rules, so the label's casing does not change
        // with the device locale.
        val label = (composerImpl.k(M_2.b) as Context).getString(2131886576).uppercase()
        L0_2.b(
            label, null, color, fontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
            composerImpl, 3072, 0, 131058
        )
    }
}
