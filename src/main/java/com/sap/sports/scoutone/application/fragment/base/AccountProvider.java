/*
 * Source of the CachedAccount, which AccountFragment reads from its host activity.
 */
package com.sap.sports.scoutone.application.fragment.base;

import app.account2.CachedAccount;

public interface AccountProvider {
    CachedAccount getAccount();
}
