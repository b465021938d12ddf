/*
 * Checked exception carrying a message and a class tag; rollback logs the message under that tag,
 * and subclasses extend rollback with a recovery step.
 */
package com.sap.sports.scoutone.application.ex;

import app.util.LogUtil;

public class ValidationException extends Exception {

    private final Class<?> tag;

    public ValidationException(String message, Class<?> tag) {
        super(message);
        this.tag = tag;
    }

    /**
     * Log message.
     */
    public void rollback() {
        LogUtil.logErrorMessage(getMessage(), this.tag);
    }

}
