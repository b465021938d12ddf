/*
 * Holds the arguments of a bottom bar call. When invoked, it composes FilterScreenBottomBar again
 * with the modifier, counter and click callback.
 */
package com.sap.sports.scoutone.ui.compose.reportlist.filterScreen

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class FilterScreenBottomBarRestart(
    private val modifier: Modifier,
    private val counter: Int,
    private val onButtonClick: () -> Unit,
    private val changedFlags: Int,
    private val defaultFlags: Int
) {
    @Composable
    operator fun invoke() {
        FilterScreenBottomBar(modifier, counter, onButtonClick)
    }
}
