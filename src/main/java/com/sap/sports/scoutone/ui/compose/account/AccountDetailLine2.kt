/*
 * Wraps one label and value so AccountDetailLine can be composed later by calling the instance.
 */
package com.sap.sports.scoutone.ui.compose.account

import androidx.compose.runtime.Composable

// Recomposes AccountDetailLine with the captured arguments.
internal class AccountDetailLine2(
    private val label: String,
    private val value: String
) {

    @Composable
    operator fun invoke() {
        AccountDetailLine(label, value)
    }
}
