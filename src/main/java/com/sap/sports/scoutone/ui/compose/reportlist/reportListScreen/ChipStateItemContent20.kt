package com.sap.sports.scoutone.ui.compose.reportlist.reportListScreen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.c0_2
import androidx.compose.runtime.c_2
import com.sap.sports.scoutone.ui.compose.reusable.FilterChip
import reportfilter.ReportItem
import kotlin.Unit
import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.Lambda
import app.reportlist.ReportListViewModel

/**
 * Draws the sport chip for items[index], selected per sportStates.
 */
class ChipStateItemContent20(private val items: List<ReportItem>, private val model: ReportListViewModel) : Lambda<Unit>(4), Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(p1: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        var dirty = changed

        // Bits 6 track p1 and bits 0x30 track index; each is set only when the caller left it
        // zero.
        if ((dirty and 6) == 0) {
            dirty = dirty or if ((composer as ComposerImpl).f(p1)) 4 else 2
        }

        if ((dirty and 0x30) == 0) {
            dirty = dirty or if ((composer as ComposerImpl).d(index)) 32 else 16
        }
        // Skip when the inputs are unchanged and the composer allows skipping
        if ((dirty and 0x93) == 0x92 && (composer as ComposerImpl).x()) {
            composer.L()
            return
        }



        // The skip path returns before Q, so Q and p(false) always run as a pair.
        val item = items.get(index)
        (composer as ComposerImpl).Q(1240463769)

        val currentFilterStates = model.getCurrentFilterStates()
        // Items missing from sportStates fall back to an unselected value that is not stored back
        // into the map.
        val sportState = currentFilterStates.sportStates.get(item.id) ?: c_2.u(false, c0_2.e)
        val sportChipSelected = sportState.value
        val chipStateSport = ToggleChipState5(model, sportState)

        FilterChip.StateChip(
            null,
            null,
            item.label,
            item.id,
            sportChipSelected,
            chipStateSport,
            null,
            composer,
            0,
            67
        )

        composer.p(false)
    }
}
