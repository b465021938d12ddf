/*
 * Keeps a chip's text and click callback so the same chip can be composed again later from those
 * values.
 */
package com.sap.sports.scoutone.ui.compose.reportlist.reportListScreen

import androidx.compose.runtime.Composable

internal class ReportListExtraordinaryChipLambda4(
  private val `$textExtraordinary`: String,
  private val `$onClick`: Function0<Unit>,
  private val `$$changed`: Int,
  private val `$$default`: Int,
) {
  /**
   * Callable only from composition, because it invokes a composable.
   */
  @Composable
  operator fun invoke() {
    // Recomposes the chip with the captured arguments.
    ReportListExtraordinaryChip(`$textExtraordinary`, `$onClick`)
  }
}
