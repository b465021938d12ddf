package com.sap.sports.mobile.android.network.ex;

import java.io.IOException;

/**
 * An expected condition of a request rather than a fault (no network, account locked): task
 * logging reports it at info level. It is an IOException, so request methods pass it on.
 */
public class InfoException extends IOException {
    public InfoException(String message) {
        super(message);
    }
}
