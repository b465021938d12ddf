package com.sap.sports.mobile.android.network.ex;

import java.io.IOException;

/**
 * An error reported by the backend (HTTP status or account state). It is an IOException, so it
 * passes through every request method that declares IOException.
 */
public class BackendException extends IOException {
    public BackendException(String message) {
        super(message);
    }
}
