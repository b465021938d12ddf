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
 * Draws the status chip for items[index], selected per statusStates.
 */
class ChipStateItemContent24(private val items: List<ReportItem>, private val model: ReportListViewModel) : Lambda<Unit>(4), Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(p1: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        var dirty = changed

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



        // Throws when index is past the end of items.
        val item = items.get(index)
        (composer as ComposerImpl).Q(1240464972)

        val currentFilterStates = model.getCurrentFilterStates()
        // A missing id falls back to an unselected value, created on each call and not written
        // into statusStates.
        val statusState = currentFilterStates.statusStates.get(item.id) ?: c_2.u(false, c0_2.e)
        val statusChipSelected = statusState.value
        // Built fresh on each run, capturing the resolved statusState, including a fallback one.
        val chipStateStatus = ToggleChipState8(model, statusState)

        FilterChip.StateChip(
            null,
            null,
            item.label,
            item.id,
            statusChipSelected,
            chipStateStatus,
            null,
            composer,
            0,
            67
        )


        composer.p(false)
    }
}
