package com.sap.sports.scoutone.ui.compose.reportlist.reportListScreen

// Every item gets the same (null) content type.
object ReportListSelectedGradeKey : (Any?) -> Any? {
  /**
   * Ignores its argument, so null items also give null.
   */
  override fun invoke(item: Any?): Nothing? = null
}
