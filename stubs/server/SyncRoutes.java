/* Part of the stand-in server (see StandInServer): the server state that the sync tests set. */
package server;

/**
 * While a test has set server.data "sync.down" to a status (502, 503 or 504: its gateway or the
 * server is down), the club's server answers every change the app sends (POST, PUT, DELETE) with
 * that status and keeps nothing.
 */
final class SyncRoutes {
    static void install(StandInServer server) {
        for (String method : new String[] {"POST", "PUT", "DELETE"}) {
            server.route(method, "(/m)?/(sap/sports|vendor|example)/.*",
                    call -> server.data.containsKey("sync.down") ? StandInServer.Reply.text((Integer) server.data.get("sync.down"), "down") : null);
        }
    }
}
