/*
 * Escalates the account to state 210 with the message "Password must be changed".
 */
package com.sap.sports.mobile.android.network.ex;

import app.account.Account;

public class PasswordMustBeChangedException extends AccountStateException {
    public PasswordMustBeChangedException(Account account) {
        super("Password must be changed", account, 210);
    }
}
