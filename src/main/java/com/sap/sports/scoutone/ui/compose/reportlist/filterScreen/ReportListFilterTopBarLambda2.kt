/*
 * Draws the top bar's back icon from a drawable resource. It uses the same theme color resource as
 * the title and button label, and it has no content description.
 */
package com.sap.sports.scoutone.ui.compose.reportlist.filterScreen

import androidx.compose.ui.res.painterResource
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import theme.ScoutColors

internal object ReportListFilterTopBarLambda2{
    @Composable
    operator fun invoke() {
        Icon(
            painter = painterResource(2131230878),
            contentDescription = null,
            tint = ScoutColors.colorResource(2131099784),
        )
    }
}
