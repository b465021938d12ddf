package com.sap.sports.scoutone.ui.compose.reportlist.filterScreen

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/**
 * Calls FilterScreenBottomBar again with the arguments it captured, so each field must mirror the
 * original call.
 */
internal class FilterScreenBottomBarRestart(
    private val modifier: Modifier,
    private val counter: Int,
    private val onButtonClick: () -> Unit,
    private val changedFlags: Int,
    private val defaultFlags: Int
) : Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, changed: Int) {
        FilterScreenComposables.FilterScreenBottomBar(
            modifier, counter, onButtonClick, composer,
            androidx.compose.runtime.c_2.D(changedFlags or 1), defaultFlags
        )
    }
}
