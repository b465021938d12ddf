/*
 * Returns null for any argument; the item passed in is never read.
 */
package com.sap.sports.scoutone.ui.compose.reportlist.reportListScreen

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

object NullItemKey25 : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(item: Any?): Any? {
        return null
    }
}
