/*
 * Draws the 24 dp cancel icon, tinted from a colour resource and centred vertically through the
 * row scope it was built with.
 */
package com.sap.sports.scoutone.ui.compose.reusable

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/**
 * Icon of the button that empties the search field.
 */
internal class SearchCancelIcon(
    val rowScope: RowScope
) {

    @Composable
    operator fun invoke() {
        val painter = painterResource(2131230878)
        val tint = colorResource(2131099789)
        // Padding comes before size, so the icon takes 44 dp of row width: 10 + 24 + 10.
        val modifier = Modifier.padding(horizontal = 10.dp).size(24.dp)
        // align is a RowScope extension, so it is reached through with(rowScope); the text is the
        // icon's content description.
        Icon(painter, "Cancel Input", with(rowScope) { modifier.align(Alignment.CenterVertically) }, tint)
    }
}
