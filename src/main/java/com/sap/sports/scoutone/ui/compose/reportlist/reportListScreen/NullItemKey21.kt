/*
 * Always yields null, whatever item is passed, so every item maps alike.
 */
package com.sap.sports.scoutone.ui.compose.reportlist.reportListScreen

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

object NullItemKey21 : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(item: Any?): Any? {
        return null
    }
}
