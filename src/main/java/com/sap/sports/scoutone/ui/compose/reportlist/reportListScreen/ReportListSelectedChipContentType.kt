/*
 * Maps a list index to the content type of the item stored at that index.
 */
package com.sap.sports.scoutone.ui.compose.reportlist.reportListScreen

class ReportListSelectedChipContentType(
  private val contentType: (Any?) -> Any?,
  private val items: List<Any?>,
) : (Int) -> Any? {
  /**
   * An index outside items throws from the list access.
   */
  override fun invoke(index: Int): Any? = contentType(items[index])
}
