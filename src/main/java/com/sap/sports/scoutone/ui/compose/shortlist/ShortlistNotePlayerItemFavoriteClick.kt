/*
 * Adapts a favourite-click callback to Function0, forwarding each invocation unchanged.
 */
package com.sap.sports.scoutone.ui.compose.shortlist

internal class ShortlistNotePlayerItemFavoriteClick(
    private val onFavoriteClick: () -> Unit
) : Function0<Unit> {
    override fun invoke() = onFavoriteClick()
}
