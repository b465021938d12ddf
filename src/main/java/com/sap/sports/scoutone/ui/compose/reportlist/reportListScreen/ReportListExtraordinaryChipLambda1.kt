/*
 * Provides one shared no-argument action whose invocation does nothing.
 */
package com.sap.sports.scoutone.ui.compose.reportlist.reportListScreen

internal object ReportListExtraordinaryChipLambda1 : Function0<Unit> {
  override fun invoke() {
  }
}
