package com.sap.sports.scoutone.ui.compose.account

import app.account2.CachedAccount
import android.content.Context
import android.content.Intent
import com.sap.sports.scoutone.application.AccountDetailsActivity

class AccountListItemOpenAction(
    private val context: Context,
    private val currentAccount: CachedAccount?,
    private val account: CachedAccount
) : () -> Unit {

    override fun invoke() {
        val intent = Intent(context, AccountDetailsActivity::class.java)
        // accountId is the current account; target is the tapped row's account. Without a current
        // account (the list opened from the logon form) the tapped one is the screen's account.
        intent.putExtra("accountId", (currentAccount ?: account).accountId)
        intent.putExtra("target", account.accountId)
        context.startActivity(intent)
    }
}
