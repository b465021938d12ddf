/*
 * Row-scoped composable content that shows a second save reminder label, a different string
 * resource upper-cased with Locale.ROOT at 14 sp.
 */
package com.sap.sports.scoutone.ui.compose.editScoutingRequest.dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.sp

import java.util.Locale

/**
 * Matches SaveReminderDialogLambda1 in size and casing and differs only in the resource id, so the
 * two labels look alike.
 */
internal val SaveReminderDialogLambda2: @Composable RowScope.() -> Unit = {
    Text(
        text = LocalContext.current.getString(2131886159).uppercase(Locale.ROOT),
        fontSize = 14.sp
    )
}
