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
 * Draws the rating chip for items[index], selected per ratingStates.
 */
class ChipStateItemContent28(private val items: List<ReportItem>, private val model: ReportListViewModel) : Lambda<Unit>(4), Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(p1: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        var dirty = changed

        // Each flag block runs only when the caller left those bits zero, then records 4 or 2 for
        // p1, 32 or 16 for index.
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



        val item = items.get(index)
        (composer as ComposerImpl).Q(1240465522)

        // Read on every run that is not skipped.
        val currentFilterStates = model.getCurrentFilterStates()
        // Ids absent from ratingStates show unselected; the fallback lives only for this call.
        val ratingState = currentFilterStates.ratingStates.get(item.id) ?: c_2.u(false, c0_2.e)
        val ratingChipSelected = ratingState.value
        val chipStateRating = ToggleChipState9(model, ratingState)

        FilterChip.StateChip(
            null,
            null,
            item.label,
            item.id,
            ratingChipSelected,
            chipStateRating,
            null,
            composer,
            0,
            67
        )


        composer.p(false)

    }
}
