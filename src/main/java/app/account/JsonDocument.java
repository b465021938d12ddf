/*
 * Holds a response body with its MIME type and charset, in final fields, for
 * BackendClient.readJsonText to check and decode.
 */
package app.account;

public final class JsonDocument {
    public final String mimeType;
    public final String charset;
    public final byte[] bytes;

    public JsonDocument(final String mimeType, final String charset, final byte[] bytes) {
        super();

        this.mimeType = mimeType;
        this.charset = charset;
        this.bytes = bytes;
    }
}
