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
 * Draws the sort option for items[index] as a LabelChip, selected per sortStates.
 */
class ChipStateItemContent32(private val items: List<ReportItem>, private val model: ReportListViewModel) : Lambda<Unit>(4), Function4<LazyItemScope, Int, Composer, Int, Unit> {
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

        // The skip return comes before Q, so Q is always matched by the p(false) at the end.
        val item = items.get(index)
        (composer as ComposerImpl).Q(1240466057)

        val currentFilterStates = model.getCurrentFilterStates()
        // Ids absent from sortStates show unselected; nothing is added to the map.
        val sortState = currentFilterStates.sortStates.get(item.id) ?: c_2.u(false, c0_2.e)
        val sortChipSelected = sortState.value
        val chipStateSort = ToggleChipState10(model, sortState)

        // Argument order differs from StateChip: composer comes third, then label, handler and
        // selection.
        FilterChip.LabelChip(
            0,
            2,
            composer,
            item.label,
            chipStateSort,
            sortChipSelected,
            false
        )

        composer.p(false)
    }
}
