/*
 * Row click callback that binds one account when it is built and passes that account to
 * switchToAccount when invoked.
 */
package com.sap.sports.scoutone.ui.compose.account

import app.account2.CachedAccount
import kotlin.reflect.KFunction1

class AccountListItemSwitchAction(
    private val switchToAccount: KFunction1<CachedAccount?, Unit>,
    private val account: CachedAccount
) : () -> Unit {

    override fun invoke() {
        switchToAccount(account)
    }
}
