package com.sap.sports.scoutone.ui.compose.reusable

import androidx.compose.runtime.Composer
import androidx.compose.runtime.b0_2
import androidx.compose.ui.text.input.D_2

/**
 * Composes the basic search field again with the same arguments.
 */
internal class BasicSearchFieldRecompose(
    val state: b0_2<D_2>,
    val searchHintResId: Int,
    val onSearchChanged: (String) -> Unit,
    val changedFlags: Int,
    val defaultFlags: Int
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // Bit 1 is set in the stored flags before they go on; the default flags pass unchanged.
        Search.BasicSearchField(
            state, searchHintResId, onSearchChanged, composer,
            androidx.compose.runtime.c_2.D(changedFlags or 1), defaultFlags
        )
    }
}
