/*
 * Base for activities bound to one account. validateState resolves the account from the intent's
 * "accountId" extra during onCreate, before views are set up, and "network" and "account"
 * broadcasts then keep it current. onBroadcast ignores intents that name another account. On an
 * "account" broadcast it looks the account up again, and it calls the onNetworkChanged hook, which
 * subclasses override. Up navigation finishes the activity.
 */
package com.sap.sports.scoutone.application;

import android.content.Intent;
import android.view.MenuItem;

import app.account2.CachedAccount;
import app.account2.AccountManager2;
import logging.AppLog;
import app.persistence.sync.PersistenceViewHelper;

import com.sap.sports.scoutone.application.ex.FinishException;
import com.sap.sports.scoutone.application.ex.RestartAppException;
import com.sap.sports.scoutone.application.fragment.base.AccountProvider;

import java.util.HashSet;

public abstract class BaseAccountActivity extends BaseActivity implements AccountProvider {

    /**
     * Set by validateState; replaced on an "account" broadcast only when the new lookup finds the
     * account.
     */
    public CachedAccount account;

    /** The account, under the name report views use for their configuration source. */
    public final CachedAccount getConfig() {
        return this.account;
    }

    @Override
    public final CachedAccount getAccount() {
        return this.account;
    }

    public void onNetworkChanged(){}

    @Override
    public void onBroadcast(Intent intent) {
        PersistenceViewHelper.logIntent(getClass(), "received broadcast", intent);
        // Acts only when the intent targets this account and PersistenceViewHelper.isReasonInMask
        // accepts it with mask 231.
        if (matchesAccount(intent)) {
            if (PersistenceViewHelper.isReasonInMask(231, intent)) {
                String reason = intent.getAction();
                if ("network".equals(reason)) {
                    onNetworkChanged();
                }
                else if ("account".equals(reason)) {
                    // Looks up the current account's id again, so a fresh object for the same
                    // account replaces the stale one; if none is found, the old object is kept and
                    // the error is logged.
                    CachedAccount account = (CachedAccount) AccountManager2.current.findAccountById(this.account.accountId);
                    if (account != null) {
                        this.account = account;
                        onNetworkChanged();
                    }
                    else {
                        AppLog.logErrorMessage("Received account refresh but account has disappeared for " + this.account.accountId, getClass());
                    }
                }
            }
        }
    }

    @Override
    public HashSet<String> createReceiverActions() {
        // BaseActivity.onStart registers one filter per entry, so only these two actions reach
        // onBroadcast.
        HashSet<String> set = new HashSet<>();
        set.add("network");
        set.add("account");
        return set;
    }

    @Override
    public void setupActionBar() {
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.show();
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
    }

    @Override
    public void validateState() throws FinishException, RestartAppException {
        String accountId = getIntent().getStringExtra("accountId");
        if (accountId == null) {
            // Both failures throw RestartAppException, so on a normal return account is never
            // null.
            throw new RestartAppException("Emergency exit: called without accountId", this, null);
        }

        this.account = (CachedAccount) AccountManager2.current.findAccountById(accountId);
        if (this.account == null) {
            throw new RestartAppException("Emergency exit: account not found with accountId " + accountId, this, null);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public boolean matchesAccount(Intent intent) {
        String accountId = intent.getStringExtra("accountId");
        // Intents without an accountId apply to every account-bound activity; for example an extra
        // of "a1" against an account id of "a2" gives false.
        return accountId == null || accountId.equals(account.accountId);
    }

}
