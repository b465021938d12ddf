package com.sap.sports.scoutone.ui.compose.reportlist.filterScreen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.f_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.h_2

/**
 * Reset action of the top bar, showing resetLabel. The RowScope receiver is not used.
 */
internal class ReportListFilterTopBarContent2(private val resetChangedFilter: () -> Unit) : Function3<RowScope, Composer, Int, Unit> {
    override operator fun invoke(topAppBar: RowScope, composer: Composer, changed: Int) {
        val composerImpl = composer as ComposerImpl
        // Returns early without drawing when the masked flags equal 16 and composerImpl.x() is
        // true.
        if ((changed and 0x51) == 16) {
            if (composerImpl.x()) {
                composerImpl.L()
                return
            }
        }
        // Remembers the click handler until the callback changes
        composerImpl.Q(-1542723141)
        val callbackChanged = composerImpl.f(resetChangedFilter)
        var onClick = composerImpl.G()
        // This follows the same reuse rule as the back action, but keyed on resetChangedFilter. A
        // new lambda is made only when that callback changes.
        if (callbackChanged || onClick === h_2.a) {
            onClick = { resetChangedFilter() }
            composerImpl.a0(onClick)
        }
        composerImpl.p(false)
        f_2.o(
            onClick as () -> Unit, null, false, null, ReportListFilterTopBarSingletons.resetLabel,
            composerImpl, 805306368, 510
        )
    }
}
