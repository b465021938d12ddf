package app.query;

/**
 * A query: its text, and the values it binds to a statement's parameters.
 */
public interface QuerySource
{
    String getQuery();

    void bind(SqlStatement statement);
}
