/*
 * Base class for backend errors tied to an account's state. Every constructor builds the message
 * from the text, then the HTTP status and detail when given, separated by spaces. It then asks
 * AccountManager2.current to escalate the given account to the given state, so creating the
 * exception changes account state. The boolean result is kept in escalated. httpStatusCode is 0
 * when no status is supplied.
 */
package com.sap.sports.mobile.android.network.ex;

import app.account.Account;

import app.account2.AccountManager2;

public class AccountStateException extends BackendException {
    public final boolean escalated;
    public final int httpStatusCode;

    public AccountStateException(String message, Account account, int accountState) {
        super(message);
        this.escalated = AccountManager2.current.escalateAccountState(account, accountState);
        this.httpStatusCode = 0;
    }

    public AccountStateException(String message, Account account, int accountState, String detail) {
        super(message + " " + detail);
        this.escalated = AccountManager2.current.escalateAccountState(account, accountState);
        this.httpStatusCode = 0;
    }

    public AccountStateException(String message, Account account, int accountState, int httpStatusCode) {
        super(message + " " + httpStatusCode);
        this.escalated = AccountManager2.current.escalateAccountState(account, accountState);
        this.httpStatusCode = httpStatusCode;
    }

    public AccountStateException(String message, Account account, int accountState, int httpStatusCode, String detail) {
        super(message + " " + httpStatusCode + " " + detail);
        this.escalated = AccountManager2.current.escalateAccountState(account, accountState);
        this.httpStatusCode = httpStatusCode;
    }
}
