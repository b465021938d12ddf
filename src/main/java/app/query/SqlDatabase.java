/*
 * Closeable database handle that exposes the SupportSQLite database and a write-ahead logging
 * switch.
 */
package app.query;

import java.io.Closeable;

public interface SqlDatabase extends Closeable
{
    androidx.sqlite.db.SupportSQLiteDatabase getOpenHelper();

    void setWriteAheadLoggingEnabled(boolean enabled);
}
