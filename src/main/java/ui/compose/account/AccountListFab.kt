/*
 * Shows a floating add button only when showFab is true. Tapping it calls switchToAccount with
 * null through an AccountListFabAction, whereas a row's switch action passes that row's account.
 */
package com.sap.sports.scoutone.ui.compose.account

import app.account2.CachedAccount
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.FloatingActionButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import kotlin.reflect.KFunction1

@Composable
fun AccountListFab(
    showFab: Boolean,
    switchToAccount: KFunction1<CachedAccount?, Unit>
) {
    if (showFab) {
        val elevation = FloatingActionButtonDefaults.elevation(defaultElevation = 4.dp)
        val backgroundColor = colorResource(2131099697)
        val contentColor = colorResource(2131099702)
        // Keyed on switchToAccount, so the same action object is reused across recompositions
        // until a different function reference arrives.
        val action = remember(switchToAccount) { AccountListFabAction(switchToAccount) }
        FloatingActionButton(
            onClick = action,
            backgroundColor = backgroundColor,
            contentColor = contentColor,
            elevation = elevation
        ) {
            // The null content description gives accessibility services no label for the icon.
            Icon(Icons.Filled.Add, contentDescription = null)
        }
    }
}
