/*
 * Holds one shared composable lambda that draws the ic_arrow_right_long drawable as a 20dp icon
 * tinted with the grey color from ScoutColors.
 */
package com.sap.sports.scoutone.ui.compose.account

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import theme.ScoutColors
import com.sap.sports.scoutone.R
import com.sap.sports.scoutone.ui.compose.reusable.Pictures as PictureLoader

/**
 * Grey arrow icon, 20dp.
 */
internal object ComposableSingletonsAccountItemKtLambda1 {
    /**
     * Created once with the object and only forwards to invoke, so it can be passed as slot
     * content and renders the same icon as calling the object.
     */
    val lambda: @Composable () -> Unit = { invoke() }

    @Composable
    operator fun invoke() {
        Icon(
            painter = PictureLoader.painter(R.drawable.ic_arrow_right_long),
            contentDescription = "",
            modifier = Modifier.size(20.dp),
            tint = ScoutColors.color(R.color.grey),
        )
    }
}
