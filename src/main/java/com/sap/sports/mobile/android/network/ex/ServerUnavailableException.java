package com.sap.sports.mobile.android.network.ex;

/**
 * The account's server no longer serves it; the caller may migrate the account to a new server.
 */
public class ServerUnavailableException extends BackendException {
    public ServerUnavailableException() {
        super("Server unavailable");
    }
}
