/*
 * Escalates the account to state 200, the same state CredentialsInvalidException uses.
 */
package com.sap.sports.mobile.android.network.ex;

import app.account.Account;

public class CredentialsIncompleteException extends AccountStateException {
    public CredentialsIncompleteException(Account account) {
        super("Credentials incomplete", account, 200);
    }
}
