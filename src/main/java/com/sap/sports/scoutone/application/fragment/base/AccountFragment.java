/*
 * Fragment that takes its account from the host activity when that activity implements
 * AccountProvider. It caches the account in initActivity and leaves the screen when none is found;
 * isForAccount then filters broadcasts by the cached account's id.
 */
package com.sap.sports.scoutone.application.fragment.base;

import android.content.Context;
import android.content.Intent;

import app.account2.CachedAccount;
import app.util.LogUtil;

import com.sap.sports.scoutone.application.ex.GoBackException;
import com.sap.sports.scoutone.application.ex.RestartAppException;

import java.util.Objects;

public class AccountFragment extends BaseFragment implements AccountProvider {
    public AccountProvider accountActions;
    public CachedAccount account;

    /** The account, under the name report views use for their configuration source. */
    public final CachedAccount getConfig() {
        return this.account;
    }

    public void initActivity() throws GoBackException, RestartAppException {
        super.initActivity();
        this.account = this.getAccount();
        if (this.account == null) {
            throw new GoBackException("Emergency exit: account not found", this.getClass(), this.activity);
        }
    }

    /**
     * Logs and returns null while not attached to a provider.
     */
    public final CachedAccount getAccount() {
        if (this.accountActions == null) {
            LogUtil.logErrorMessage("Calling getAccount() with accountActions == null", this.getClass());
            return null;
        } else {
            return this.accountActions.getAccount();
        }
    }

    /**
     * An intent without an accountId matches any account. initActivity must have set account
     * first.
     */
    public final boolean isForAccount(Intent intent) {
        String v = intent.getStringExtra("accountId");
        return v == null || Objects.equals(this.account.accountId, v);
    }

    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that isn't an AccountProvider leaves this null, so initActivity then throws
        // GoBackException.
        this.accountActions = context instanceof AccountProvider ? (AccountProvider) context : null;
    }

    public void onDetach() {
        super.onDetach();
        this.accountActions = null;
    }
}
