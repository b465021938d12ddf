/*
 * Draws the ic_arrow_down drawable as a Material Icon tinted with a ScoutColors colour, with
 * "Down" as the content description that accessibility services read.
 */
package com.sap.sports.scoutone.ui.compose.editScoutingRequest.section

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.sap.sports.scoutone.R
import theme.ScoutColors

internal object AdditionalInfoDownIcon {
    @Composable
    operator fun invoke() {
        Icon(
            painter = painterResource(
                id = R.drawable.ic_arrow_down,
            ),
            contentDescription = "Down",
            tint = ScoutColors.color(2131099789),
        )
    }
}
