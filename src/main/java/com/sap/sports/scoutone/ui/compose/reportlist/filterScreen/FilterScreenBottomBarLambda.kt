/*
 * Shows one Text whose label is a string resource, read from the current Context on each
 * composition.
 */
package com.sap.sports.scoutone.ui.compose.reportlist.filterScreen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

internal object FilterScreenBottomBarLambda{
    @Composable
    operator fun invoke(button: RowScope) {
        val label = LocalContext.current.getString(2131886579)
        Text(text = label)
    }
}
