/*
 * Escalates the account to state 1 and records the HTTP status in both the message and
 * httpStatusCode.
 */
package com.sap.sports.mobile.android.network.ex;

import app.account.Account;

public class PaymentRequiredException extends AccountStateException {
    public PaymentRequiredException(Account account, int httpStatusCode) {
        super("Payment required", account, 1, httpStatusCode);
    }
}
