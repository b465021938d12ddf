/*
 * An InfoException with the fixed message "Network not available" and no cause.
 */
package com.sap.sports.mobile.android.network.ex;

public class NetworkNotAvailableException extends InfoException {
    public NetworkNotAvailableException() {
        super("Network not available");
    }
}
