/*
 * Holds one shared composable lambda that draws the ic_customer_logo drawable as a 22dp grey icon;
 * LogoCardKtLogoCard2 uses it as the content of its chevron button.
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
 * Grey logo card icon, 22dp.
 */
internal object ComposableSingletonsLogoCardKtLambda1 {
    /**
     * Created once with the object and only forwards to invoke, so the button's content slot gets
     * the same instance on every recomposition.
     */
    val lambda: @Composable () -> Unit = { invoke() }

    @Composable
    operator fun invoke() {
        Icon(
            painter = PictureLoader.painter(R.drawable.ic_customer_logo),
            contentDescription = "",
            modifier = Modifier.size(22.dp),
            tint = ScoutColors.color(R.color.grey),
        )
    }
}
