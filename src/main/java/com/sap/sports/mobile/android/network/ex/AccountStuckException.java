/*
 * Account-state exception that always escalates to state 100 with the message "Account stuck". Its
 * overloads optionally add a detail text, an HTTP status, or both.
 */
package com.sap.sports.mobile.android.network.ex;

import app.account.Account;

public class AccountStuckException extends AccountStateException {
    public AccountStuckException(Account account) {
        super("Account stuck", account, 100);
    }

    public AccountStuckException(Account account, String detail) {
        super("Account stuck", account, 100, detail);
    }

    public AccountStuckException(Account account, int httpStatusCode) {
        super("Account stuck", account, 100, httpStatusCode);
    }

    public AccountStuckException(Account account, int httpStatusCode, String detail) {
        super("Account stuck", account, 100, httpStatusCode, detail);
    }
}
