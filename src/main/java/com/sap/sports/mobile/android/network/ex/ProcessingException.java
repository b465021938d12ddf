package com.sap.sports.mobile.android.network.ex;

/**
 * A request or its response could not be processed on the device.
 */
public class ProcessingException extends Exception {
    public ProcessingException(String message) {
        super(message);
    }
}
