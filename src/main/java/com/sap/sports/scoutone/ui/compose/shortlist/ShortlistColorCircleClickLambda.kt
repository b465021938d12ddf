/*
 * Wraps a no-argument callback as a function object that calls it.
 */
package com.sap.sports.scoutone.ui.compose.shortlist

internal class ShortlistColorCircleClickLambda(
    private val onClick: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onClick()
    }
}
