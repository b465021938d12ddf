package com.sap.sports.scoutone.ui.compose.reportlist.filterScreen

import android.content.Context
import androidx.compose.material.L0_2
import androidx.compose.material.M0_2
import androidx.compose.material.N0_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.platform.M_2
import androidx.work.D_2
import colors.ScoutColors

internal object ReportListFilterTopBarLambda1: Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, changed: Int) {
        val composerImpl = composer as ComposerImpl
        // Returns early without drawing when the masked flags equal 2 and composerImpl.x() is
        // true.
        if ((changed and 0xb) == 2) {
            if (composerImpl.x()) {
                composerImpl.L()
                return
            }
        }
        val color = ScoutColors.colorResource(composer, 2131099784)
        // The title is looked up again on every run that gets this far, so it follows the
        // Context's current resources.
        val title = (composerImpl.k(M_2.b) as Context).getString(2131886577)
        val fontSize = D_2.v(20)
        // Only field i of the M0_2 value is used, as the title style.
        val style = (composerImpl.k(N0_2.b) as M0_2).i
        L0_2.b(
            title, null, color, fontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style,
            composerImpl, 3072, 0, 65522
        )
    }
}
