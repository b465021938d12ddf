package com.sap.sports.scoutone.ui.compose.reportlist.filterScreen

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.sp
import theme.ScoutColors

internal object ReportListFilterTopBarLambda1{
    @Composable
    operator fun invoke() {
        val color = ScoutColors.colorResource(2131099784)
        // The title is looked up again on every composition, so it follows the Context's current
        // resources.
        val title = LocalContext.current.getString(2131886577)
        Text(
            text = title,
            color = color,
            fontSize = 20.sp,
            style = MaterialTheme.typography.body1,
        )
    }
}
