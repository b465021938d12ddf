/*
 * Applies contentType to the item at the given index and returns its result; index must lie within
 * items.
 */
package com.sap.sports.scoutone.ui.compose.reportlist.reportListScreen

import reportfilter.ReportItem
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

public class ItemContentType27(private val contentType: Function1<Any, Any?>, private val items: List<ReportItem>) : Lambda<Any?>(1), Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
