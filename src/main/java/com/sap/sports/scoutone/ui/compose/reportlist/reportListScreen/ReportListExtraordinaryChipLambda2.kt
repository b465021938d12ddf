/*
 * Wraps a captured click callback so that invoking the wrapper simply forwards the call to it.
 */
package com.sap.sports.scoutone.ui.compose.reportlist.reportListScreen

internal class ReportListExtraordinaryChipLambda2(
  private val `$onClick`: Function0<Unit>,
) : Function0<Unit> {
  override fun invoke() {
    `$onClick`.invoke()
  }
}
