package com.sap.sports.mobile.android.network.ex;

/**
 * The account is blocked (state 100 or more), so no request is sent for it.
 */
public class AccountLockedException extends InfoException {
    public AccountLockedException() {
        super("Account locked");
    }
}
