/*
 * Backend error for an HTTP status. It keeps the code and builds a message such as "HTTP 404",
 * optionally followed by a detail.
 */
package com.sap.sports.mobile.android.network.ex;


public class HttpException extends BackendException {
    public final int httpStatusCode;

    public HttpException(int httpStatusCode) {
        super("HTTP " + httpStatusCode);
        this.httpStatusCode = httpStatusCode;
    }

    public HttpException(int httpStatusCode, String detail) {
        super("HTTP " + httpStatusCode + " " + detail);
        this.httpStatusCode = httpStatusCode;
    }
}
