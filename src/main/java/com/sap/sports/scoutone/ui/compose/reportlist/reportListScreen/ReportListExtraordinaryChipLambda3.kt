package com.sap.sports.scoutone.ui.compose.reportlist.reportListScreen

import androidx.compose.runtime.Composable

internal class ReportListExtraordinaryChipLambda3(
  private val `$textExtraordinary`: String,
) {
  @Composable
  operator fun invoke() {
    // The captured text is drawn as the chip's label.
    ReportListExtraordinaryChipLabel(`$textExtraordinary`)
  }
}
