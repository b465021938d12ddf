package com.sap.sports.scoutone.ui.compose.reportlist.reportListScreen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.c0_2
import androidx.compose.runtime.c_2
import com.sap.sports.scoutone.ui.compose.reusable.FilterChip
import filters.ReportItem
import kotlin.Unit
import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.Lambda
import app.reportlist.ReportListViewModel

/**
 * Draws the position chip for items[index], selected per positionStates.
 */
class ChipStateItemContent16(private val items: List<ReportItem>, private val model: ReportListViewModel) : Lambda<Unit>(4), Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(p1: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        var dirty = changed

        // Bits 6 track p1: 4 when f(p1) is true, else 2; left alone if the caller already set
        // them.
        if ((dirty and 6) == 0) {
            dirty = dirty or if ((composer as ComposerImpl).f(p1)) 4 else 2
        }

        // Bits 0x30 track index: 32 when d(index) is true, else 16. Flags 2 and 16 plus the
        // caller's bit 0x80 give the 0x92 tested below.
        if ((dirty and 0x30) == 0) {
            dirty = dirty or if ((composer as ComposerImpl).d(index)) 32 else 16
        }
        // Skip when the inputs are unchanged and the composer allows skipping
        if ((dirty and 0x93) == 0x92 && (composer as ComposerImpl).x()) {
            composer.L()
            return
        }



        // index must lie within items; get throws otherwise.
        val item = items.get(index)
        (composer as ComposerImpl).Q(1240463157)

        val toggleStates = model.getCurrentFilterStates()
        // Chips without a stored state are shown as unselected
        val chipState = toggleStates.positionStates.get(item.id) ?: c_2.u(false, c0_2.e)
        val chipSelected = chipState.value
        val onClickPositionChip = ToggleChipState(model, chipState)

        FilterChip.StateChip(
            null,
            null,
            item.label,
            item.id,
            chipSelected,
            onClickPositionChip,
            null,
            composer,
            0,
            67
        )


        composer.p(false)
    }
}
