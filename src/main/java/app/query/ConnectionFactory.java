/*
 * Creates a SqlDatabase from a SupportSQLite open-helper configuration.
 */
package app.query;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

public interface ConnectionFactory
{
    SqlDatabase createConnection(SupportSQLiteOpenHelper.Configuration config);
}
