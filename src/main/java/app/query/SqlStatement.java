/*
 * A closeable statement whose parameters are set by index, with one binder for each value type:
 * string, null, double, long and blob.
 */
package app.query;

import java.io.Closeable;

public interface SqlStatement extends Closeable
{
    public void bindString(int i, String v);
    public void bindNull(int i);
    public void bindDouble(int i, double v);
    public void bindLong(int i, long v);
    public void bindBlob(int i, byte[] v);
}
