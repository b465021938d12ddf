/*
 * Turns a list index into the content type of the item at that index.
 */
package com.sap.sports.scoutone.ui.compose.reportlist.reportListScreen

class ReportListItemsByIndex11(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<Any?>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        // An index outside the list throws.
        return this.contentType.invoke(this.items.get(index))
    }
}
