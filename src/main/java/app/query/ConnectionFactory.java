package app.query;

import ui.button.ConnectionConfig;

public interface ConnectionFactory
{
    /**
     * Builds a database connection from the given config.
     */
    SqlDatabase createConnection(ConnectionConfig config);
}
