/*
 * Validation failure whose rollback logs the message and then restarts the app for the stored
 * account through NavigationActivity.
 */
package com.sap.sports.scoutone.application.ex;

import app.account2.CachedAccount;

import android.app.Activity;

import com.sap.sports.scoutone.logon.NavigationActivity;

public class RestartAppException extends ValidationException {

    private final CachedAccount account;
    private final Activity activity;

    public RestartAppException(String message, Activity activity, CachedAccount account) {
        // With no activity, the exception class itself becomes the log tag, so construction does
        // not fail on a null activity.
        super(message, activity == null ? RestartAppException.class : activity.getClass());
        this.activity = activity;
        this.account = account;
    }

    @Override
    public void rollback() {
        super.rollback();
        NavigationActivity.restartAppForAccount(null, this.activity, this.account);
    }

}
