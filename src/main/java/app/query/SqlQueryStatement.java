/*
 * A statement that also reports its change count and last inserted row id.
 */
package app.query;

public interface SqlQueryStatement extends SqlStatement
{
    int getChangeCount();

    long getLastInsertRowId();
}
