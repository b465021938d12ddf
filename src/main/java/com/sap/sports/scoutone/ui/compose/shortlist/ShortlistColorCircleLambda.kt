package com.sap.sports.scoutone.ui.compose.shortlist

import androidx.compose.runtime.Composable

// Empty content of the selection ring.
internal object ShortlistColorCircleLambda {
    /**
     * Draws nothing; the ring's look comes from the enclosing Surface.
     */
    @Composable
    operator fun invoke() {
    }
}
