/*
 * Keeps one ShortlistPlayerState and, when invoked from composable code, passes it to
 * ShortlistPlayerDisplayScreen, so each call shows that model.
 */
package com.sap.sports.scoutone.ui.compose.shortlist

import androidx.compose.runtime.Composable
import app.reportlist.ShortlistPlayerState

/**
 * Re-runs ShortlistPlayerDisplayScreen with the captured model.
 */
internal class ShortlistPlayerDisplayScreenContent(
    private val model: ShortlistPlayerState,
    private val changedFlags: Int
) {
    @Composable
    operator fun invoke() {
        ShortlistPlayerDisplayScreen(model)
    }
}
