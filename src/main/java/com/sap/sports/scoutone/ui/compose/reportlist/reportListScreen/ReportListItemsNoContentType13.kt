/*
 * Function that returns null for every item, whatever it is.
 */
package com.sap.sports.scoutone.ui.compose.reportlist.reportListScreen

object ReportListItemsNoContentType13 : Function1<Any?, Void?> {
    override fun invoke(item: Any?): Void? {
        return null
    }
}
