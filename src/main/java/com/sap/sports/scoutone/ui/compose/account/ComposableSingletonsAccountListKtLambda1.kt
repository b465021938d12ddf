/*
 * Holds one shared composable lambda that draws the ic_arrow_right drawable as a 24dp icon.
 */
package com.sap.sports.scoutone.ui.compose.account

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sap.sports.scoutone.R
import com.sap.sports.scoutone.ui.compose.reusable.Pictures as PictureLoader

/**
 * Arrow icon, 24dp, default tint.
 */
internal object ComposableSingletonsAccountListKtLambda1 {
    /**
     * Only forwards to invoke, giving callers a ready slot value instead of a new lambda on each
     * recomposition.
     */
    val lambda: @Composable () -> Unit = { invoke() }

    @Composable
    operator fun invoke() {
        // No tint is passed, so the Material Icon uses its default tint taken from the surrounding
        // content color.
        Icon(
            painter = PictureLoader.painter(R.drawable.ic_arrow_right),
            contentDescription = "",
            modifier = Modifier.size(24.dp),
        )
    }
}
