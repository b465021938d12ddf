package com.sap.sports.scoutone.ui.compose.reportlist.filterScreen

import androidx.compose.material.Z_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.h_2

/**
 * Back action of the top bar: one Z_2.a call showing backIcon, which runs dismissScreen on click.
 */
internal class ReportListFilterTopBarContent1(private val dismissScreen: () -> Unit) : Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, changed: Int) {
        val composerImpl = composer as ComposerImpl
        if ((changed and 0xb) == 2) {
            if (composerImpl.x()) {
                composerImpl.L()
                return
            }
        }
        // Remembers the click handler until the callback changes
        composerImpl.Q(-1542723389)
        val callbackChanged = composerImpl.f(dismissScreen)
        var onClick = composerImpl.G()
        // The stored lambda is reused unless dismissScreen changed or G() returned h_2.a, so
        // repeated runs pass the same click instance.
        if (callbackChanged || onClick === h_2.a) {
            onClick = { dismissScreen() }
            composerImpl.a0(onClick)
        }
        composerImpl.p(false)
        Z_2.a(
            onClick as () -> Unit, null, false, null, ReportListFilterTopBarSingletons.backIcon,
            composerImpl, 24576, 14
        )
    }
}
