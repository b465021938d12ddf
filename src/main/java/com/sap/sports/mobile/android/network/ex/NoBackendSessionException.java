/*
 * A BackendException, and so an IOException, with the fixed message "No backend session".
 */
package com.sap.sports.mobile.android.network.ex;

public class NoBackendSessionException extends BackendException {
    public NoBackendSessionException() {
        super("No backend session");
    }
}
