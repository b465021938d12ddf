/*
 * Draws the label of the top bar's text button at 16sp in the bar's theme color.
 */
package com.sap.sports.scoutone.ui.compose.reportlist.filterScreen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.sp
import theme.ScoutColors

internal object ReportListFilterTopBarLambda3{
    @Composable
    operator fun invoke(textButton: RowScope) {
        val color = ScoutColors.colorResource(2131099784)
        // Kotlin's uppercase() uses the invariant locale, so the label's casing does not depend on
        // the device language.
        val label = LocalContext.current.getString(2131886576).uppercase()
        Text(text = label, color = color, fontSize = 16.sp)
    }
}
