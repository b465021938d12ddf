package com.sap.sports.scoutone.ui.compose.shortlist

import androidx.compose.runtime.Composer
import androidx.compose.runtime.c_2
import app.reportlist.ShortlistPlayerState

/**
 * Re-runs ShortlistPlayerDisplayScreen with the captured model. The flags are changedFlags with
 * bit 0 forced on.
 */
internal class ShortlistPlayerDisplayScreenContent(
    private val model: ShortlistPlayerState,
    private val changedFlags: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        ShortlistPlayerDisplayScreen(model, composer, c_2.D(changedFlags or 1))
    }
}
