/*
 * Row-scoped composable content that shows one string resource upper-cased with Locale.ROOT, in 14
 * sp Text, within the save reminder dialog's package.
 */
package com.sap.sports.scoutone.ui.compose.editScoutingRequest.dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.sp

import java.util.Locale

/**
 * The string is resolved on every composition from LocalContext.current, so it follows the
 * Context's current resources.
 */
internal val SaveReminderDialogLambda1: @Composable RowScope.() -> Unit = {
    Text(
        text = LocalContext.current.getString(2131886162).uppercase(Locale.ROOT),
        fontSize = 14.sp
    )
}
