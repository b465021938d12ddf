/*
 * Captures the arguments for one rating row when it is constructed, and renders them through
 * ReportListRatingItem when invoked inside a composition.
 */
package com.sap.sports.scoutone.ui.compose.reportlist.reportListScreen.items

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap as J_2

class ReportListRatingItem2(
    val modifier: Modifier,
    val labelTextColor: Color,
    val textColor: Color,
    val ratingName: String,
    val ratingCharacter: String,
    val ratingIcon: J_2) {

    @Composable
    operator fun invoke() {
        // The arguments are passed by position, so the constructor's parameter order must keep
        // matching ReportListRatingItem's parameter order.
        ReportListRatingItem(
            modifier,
            labelTextColor,
            textColor,
            ratingName,
            ratingCharacter,
            ratingIcon)
    }


}
