/*
 * Account-state exception for rejected credentials that escalates to state 200. The overloads add
 * a detail, an HTTP status, or both to the message "Credentials invalid".
 */
package com.sap.sports.mobile.android.network.ex;

import app.account.Account;

public class CredentialsInvalidException extends AccountStateException {
    public CredentialsInvalidException(Account account) {
        super("Credentials invalid", account, 200);
    }

    public CredentialsInvalidException(Account account, String detail) {
        super("Credentials invalid", account, 200, detail);
    }

    public CredentialsInvalidException(Account account, int httpStatusCode) {
        super("Credentials invalid", account, 200, httpStatusCode);
    }

    public CredentialsInvalidException(Account account, int httpStatusCode, String detail) {
        super("Credentials invalid", account, 200, httpStatusCode, detail);
    }
}
