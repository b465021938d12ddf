package com.sap.sports.scoutone.ui.compose.reportlist.filterScreen

import app.eventlist.PictureLoader
import androidx.compose.material.a0_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import colors.ScoutColors

internal object ReportListFilterTopBarLambda2: Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, changed: Int) {
        // The cast to ComposerImpl happens only on this path. The drawing call below takes the
        // plain Composer.
        if ((changed and 0xb) == 2) {
            val composerImpl = composer as ComposerImpl
            if (composerImpl.x()) {
                composerImpl.L()
                return
            }
        }
        // The tint uses the same color resource as the title and the reset label.
        a0_2.a(
            PictureLoader.painter(2131230878, composer, 6),
            null,
            null,
            ScoutColors.colorResource(composer, 2131099784),
            composer, 56, 4
        )
    }
}
