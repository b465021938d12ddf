/* Stand-in server (see StandInServer): the logon, session and account calls. */
package server;

final class LogonRoutes {
    static void install(StandInServer server) {
    }
}
