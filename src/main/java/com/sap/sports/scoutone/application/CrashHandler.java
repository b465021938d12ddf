/*
 * Handles an uncaught exception by logging the thread and throwable, writing the diagnostics log
 * to "crash.txt", and then ending the process with exit status 1.
 */
package com.sap.sports.scoutone.application;

import app.diagnostics.DiagnosticsReporter;
import logging.AppLog;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        AppLog.logError(AppController.class, "Halting app because of uncaught exception in thread " + thread, throwable);
        DiagnosticsReporter.application.writeLogFile("crash.txt", null);
        System.exit(1);
    }

}
