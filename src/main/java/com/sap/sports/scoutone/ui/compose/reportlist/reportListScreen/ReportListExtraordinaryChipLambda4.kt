package com.sap.sports.scoutone.ui.compose.reportlist.reportListScreen

import androidx.compose.runtime.Composer
import androidx.compose.runtime.c_2

internal class ReportListExtraordinaryChipLambda4(
  private val `$textExtraordinary`: String,
  private val `$onClick`: Function0<Unit>,
  private val `$$changed`: Int,
  private val `$$default`: Int,
) : Function2<Composer?, Int, Unit> {
  override fun invoke(composer: Composer?, changed: Int) {
    // Recomposes the chip with the captured arguments; OR-ing 1 always sets bit 0 of the changed
    // flags.
    ReportListExtraordinaryChip(`$textExtraordinary`, `$onClick`, composer, c_2.D(`$$changed` or 1), `$$default`)
  }
}
