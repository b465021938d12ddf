package com.sap.sports.scoutone.application.ex;

import android.app.Activity;

/**
 * Finishes the current {@link Activity}.
 */
public class FinishException extends ValidationException {
    /**
     * Must be non-null, since rollback finishes it.
     */
    private final Activity activity;

    public FinishException(String message, Class<?> tag, Activity activity) {
        super(message, tag);
        this.activity = activity;
    }

    /**
     * Finishes the {@link Activity}.
     *
     * @see ValidationException#rollback()
     */
    @Override
    public void rollback() {
        // The message is logged before the activity finishes.
        super.rollback();
        activity.finish();
    }

}
