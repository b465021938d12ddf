/*
 * Click callback for the add button that calls switchToAccount with a null account.
 */
package com.sap.sports.scoutone.ui.compose.account

import app.account2.CachedAccount
import kotlin.reflect.KFunction1

class AccountListFabAction(
    private val switchToAccount: KFunction1<CachedAccount?, Unit>
) : () -> Unit {

    override fun invoke() {
        switchToAccount(null)
    }
}
