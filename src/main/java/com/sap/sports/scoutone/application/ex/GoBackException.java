/*
 * Validation failure whose rollback logs the message and then navigates back through the
 * activity's back-pressed dispatcher.
 */
package com.sap.sports.scoutone.application.ex;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Navigates back from the current screen.
 */
public class GoBackException extends ValidationException {

    private final AppCompatActivity activity;

    public GoBackException(String message, Class<?> tag, AppCompatActivity activity) {
        super(message, tag);
        this.activity = activity;
    }

    /**
     * Navigates back.
     *
     * @see ValidationException#rollback()
     */
    @Override
    public void rollback() {
        super.rollback();
        // Going through the dispatcher lets registered back callbacks run before the default back
        // handling.
        activity.getOnBackPressedDispatcher().onBackPressed();
    }

}
