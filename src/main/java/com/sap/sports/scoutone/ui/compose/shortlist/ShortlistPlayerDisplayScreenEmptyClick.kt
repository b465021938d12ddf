/*
 * A single shared Function0 whose invocation does nothing, for places that require a click
 * callback.
 */
package com.sap.sports.scoutone.ui.compose.shortlist

internal object ShortlistPlayerDisplayScreenEmptyClick : Function0<Unit> {
    override fun invoke() {}
}
