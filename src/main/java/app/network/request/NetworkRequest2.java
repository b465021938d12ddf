/*
 * Shared base for account-bound network requests: subclasses implement perform, and callers wrap
 * it in executeWithSessionRetry or executeWithMigration. Static helpers build request URLs from
 * account paths, attach the session's cookie and authorization headers, and pull cookies out of
 * responses. Retries coordinate through the account's lock: attempts run under its read lock and
 * session restores under its write lock. restoreSession picks the restore handler from the
 * account's server prefix.
 */
package app.network.request;


import app.account.Account;
import app.account.BackendClient;
import app.account.SportsOneUrlResolver;
import app.account2.AccountManager2;
import app.diagnostics.DiagnosticsReporter;
import app.util.LogUtil;

import com.sap.sports.mobile.android.network.ex.AccountLockedException;
import com.sap.sports.mobile.android.network.ex.AccountStuckException;
import com.sap.sports.mobile.android.network.ex.CredentialsIncompleteException;
import com.sap.sports.mobile.android.network.ex.CredentialsInvalidException;
import com.sap.sports.mobile.android.network.ex.HttpException;
import com.sap.sports.mobile.android.network.ex.NetworkNotAvailableException;
import com.sap.sports.mobile.android.network.ex.NoBackendSessionException;
import com.sap.sports.mobile.android.network.ex.ProcessingException;
import com.sap.sports.mobile.android.network.ex.ServerUnavailableException;


import java.io.IOException;
import java.net.CookieHandler;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function1;

import org.json.JSONException;

/**
 * Base class for network requests.
 */
public abstract class NetworkRequest2 {

    /**
     * Holds what the constructor stored: a listener function, a Compose mutable state starting at
     * false, or a NetworkNotAvailableException. executeWithSessionRetry reads it as that exception
     * and throws it when the device is offline.
     */
    public final Object value;

    public NetworkRequest2(Function1 listener) {
        this.value = listener;
    }

    /**
     * Type 1 stores the mutable state; every other type stores a new NetworkNotAvailableException.
     */
    public NetworkRequest2(int i) {
        switch (i) {
            case 1:
                this.value = androidx.compose.runtime.SnapshotStateKt.mutableStateOf(Boolean.FALSE, androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
                return;
            default:
                this.value = new NetworkNotAvailableException();
                return;
        }
    }

    /**
     * Perform the actual network request.
     * To be implemented in subclasses.
     */
    public abstract Object perform(Account account, Object... params) throws AccountStuckException, CredentialsInvalidException, HttpException, NoBackendSessionException, IOException;

    /**
     * Apply session data (authentication and cookies) to an HTTP request.
     */
    public static void applyAuthHeaders(Account account, HttpURLConnection connection) {
        // A null account leaves the connection without session headers; setRequestProperty
        // replaces any earlier Cookie or Authorization value instead of appending to it.
        if (account != null) {
            String authString = account.sessionCookies;
            if (authString != null) {
                connection.setRequestProperty("Cookie", authString);
            }
        }
        if (account != null) {
            String authStr = account.sessionAuthHeader;
            if (authStr != null) {
                connection.setRequestProperty("Authorization", authStr);
            }
        }
    }

    /**
     * Construct the URL based on either a backend URL or path or a regular one to be used directly.
     */
    public static URL buildUrl(Account account, String url) throws MalformedURLException {
        if (account != null) {
            // Paths under /sap/sports/ get account.serverUrl prepended, other paths starting with
            // / get serverUrlPrefix, and anything else is parsed as given. With a null account
            // every string is parsed as given.
            if (url.startsWith("/sap/sports/")) {
                StringBuilder sb = new StringBuilder();
                String prefix = account.serverUrl;
                url = sb.append(prefix).append(url).toString();
            } else if (url.startsWith("/")) {
                StringBuilder sb = new StringBuilder();
                String prefix = account.serverUrlPrefix;
                url = sb.append(prefix).append(url).toString();
            }
        }
        return new URL(url);
    }

    /**
     * Extract relevant parts of the Set-Cookie header.
     * @param con the HTTP connection
     * @return the cookie header for subsequent requests, or null
     */
    public static String extractCookies(HttpURLConnection con) {
        Map<String, List<String>> headers = con.getHeaderFields();
        // The header name is matched ignoring case; the map's null key for the status line simply
        // fails the comparison.
        List<String> setCookie = headers.entrySet().stream().filter(e -> "Set-Cookie".equalsIgnoreCase(e.getKey())).map(Map.Entry::getValue).findFirst().orElse(null);
        if (setCookie == null || setCookie.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        // Keeps only the part before the first semicolon, dropping attributes such as Path; for
        // example, a=1; Path=/ and b=2; HttpOnly give a=1; b=2.
        for (String cookie : setCookie) {
            String[] elements = cookie.split(";");
            // The separator goes only before a segment containing = and only after something has
            // been written, so a segment without = is appended with no separator.
            if (elements.length > 0 && elements[0].contains("=") && sb.length() > 0) {
                sb.append("; ");
            }
            sb.append(elements[0]);
        }
        return sb.toString();
    }

    /**
     * Restore a user session. Dispatch to the proper implementation based on the authentication
     * type of the account.
     * @param account the account to restore the session for
     */
    public static void restoreSession(Account account) throws AccountStuckException, CredentialsIncompleteException, CredentialsInvalidException, HttpException, NoBackendSessionException, ProcessingException, IOException, JSONException {
        BackendClient client = BackendClient.instance;

        // authentication type: 0 without server URL prefix, 4 if it matches the pattern, else 3
        String prefix = account.serverUrlPrefix;
        int authType;
        if (prefix != null && !prefix.isEmpty()) {
            authType = SportsOneUrlResolver.SPORTSONE_URL_PATTERN.matcher(prefix).find() ? 4 : 3;
        } else {
            authType = 0;
        }
        if (authType != 2) {
            // A prefix that does not match the pattern goes to batchHandler and a matching one to
            // throttleHandler. An account without a prefix gets a ProcessingException naming the
            // recomputed type 0.
            if (authType == 3) {
                client.batchHandler.process(account);
                return;
            } else if (authType == 4) {
                client.throttleHandler.process(account);
                return;
            } else {
                StringBuilder sb = new StringBuilder();
                sb.append("No session restore for authentication type ");
                String prefix2 = account.serverUrlPrefix;
                int authType2 = prefix2 != null && !prefix2.isEmpty()
                        ? SportsOneUrlResolver.SPORTSONE_URL_PATTERN.matcher(prefix2).find() ? 4 : 3
                        : 0;
                String candidate = sb.append(authType2).toString();
                throw new ProcessingException(candidate);
            }
        }

        client.retryHandler.process(account);
    }

    /**
     * Handle migration of the account to another server URL, in case it fails
     * due to the current backend being unavailable.
     */
    public Object executeWithMigration(Account account, Object... args) throws AccountStuckException, CredentialsInvalidException, HttpException, NoBackendSessionException, IOException {
        try {
            // A first attempt that succeeds returns directly; only ServerUnavailableException
            // triggers migration, and any other exception propagates.
            return perform(account, args);
        } catch (ServerUnavailableException e) {
            BackendClient client = BackendClient.instance;
            try {
                LogUtil.logInfo("Attempting migration of account " + account, SportsOneUrlResolver.class);
                // The new server address is the client's resolution of the account's system info
                // URL; a null result is raised as a ProcessingException and caught below like any
                // other migration failure.
                String serverUrl = client.resolveUrl(client.fetchSystemInfoUrl(account));
                if (serverUrl == null) {
                    throw new ProcessingException("New server URL not found");
                }
                AccountManager2 accountManager = AccountManager2.instance;
                // Migration holds the AccountManager2 instance's monitor, so it cannot overlap
                // other code that synchronizes on that instance.
                synchronized (accountManager) {
                    accountManager.migrate(account, serverUrl, account.username);
                }
                LogUtil.logInfo("Successful migration of account " + account, SportsOneUrlResolver.class);
            } catch (Exception migrationError) {
                String accountText = String.valueOf(account);
                LogUtil.logError(SportsOneUrlResolver.class, "Failed migration of account " + accountText, migrationError);
                // Each migration failure is logged with its cause and replaced by the client's
                // migrationException, so callers see that exception and not the underlying error.
                throw client.migrationException;
            }
        }

        // execute again (should now use the migrated server URL)
        return perform(account, args);
    }

    /** Same as executeWithSessionRetry. */
    public final Object load(Account account, Object... args) {
        return executeWithSessionRetry(account, args);
    }

    /**
     * Runs perform up to three times, recovering the session between attempts. Attempts two and
     * three first take the write lock to check blocking, reset the cookie handler, check
     * connectivity and possibly restore the session; then, like the first, they run under the read
     * lock. NoBackendSessionException, ServerUnavailableException and a missing client session
     * move on to the next attempt; any other exception is rethrown unchanged.
     */
    public Object executeWithSessionRetry(Account account, Object... args) {
        try {
            // try in a loop, but not more than three times
            long sessionTime = 0;
            for (int i = 1; i <= 3; i++) {

                // This is the exception stored in value by the int constructor; the same instance
                // is thrown whenever refreshConnection reports no connection.
                NetworkNotAvailableException lastError = (NetworkNotAvailableException) this.value;

                // on second or third request, restore the session
                boolean invalidateCachedSession = i > 1;
                if (invalidateCachedSession) {
                    account.lock.writeLock().lock();
                    try {
                        if (account.isBlocked()) {
                            throw new AccountLockedException();
                        }

                        // reset the cookie handler
                        if (CookieHandler.getDefault() != null) {
                            if (LogUtil.isDebugEnabled()) {
                                LogUtil.logDebug("Resetting cookie handler", this.getClass());
                            }
                            CookieHandler.setDefault(null);
                        }

                        // check if the network connection is available
                        boolean isConnected = DiagnosticsReporter.application.refreshConnection();
                        if (!isConnected) {
                            throw lastError;
                        }

                        // check if it is necessary to restore the backend session
                        if (sessionTime >= account.sessionTimeStamp) {
                            if (LogUtil.isDebugEnabled()) {
                                LogUtil.logDebug("Recovering backend session", this.getClass());
                            }
                            restoreSession(account);
                        }
                    } finally {
                        // The write lock is released before the read lock below is taken, so the
                        // two are never held together.
                        account.lock.writeLock().unlock();
                    }
                }

                account.lock.readLock().lock();
                // Recorded under the read lock, so no retry here can restore the session while
                // this attempt runs.
                sessionTime = account.sessionTimeStamp;

                try {
                    // The blocking and connectivity checks run on every attempt, including the
                    // first, which skips the write-lock block.
                    if (account.isBlocked()) {
                        throw new AccountLockedException();
                    }

                    // reset the cookie handler
                    if (CookieHandler.getDefault() != null) {
                        if (LogUtil.isDebugEnabled()) {
                            LogUtil.logDebug("Resetting cookie handler", this.getClass());
                        }
                        CookieHandler.setDefault(null);
                    }

                    // check if the network connection is available
                    boolean isConnected = DiagnosticsReporter.application.refreshConnection();
                    if (!isConnected) {
                        throw lastError;
                    }

                    // check if we have a client session
                    boolean hasSession = account.isSessionValid();
                    if (!hasSession) {
                        if (LogUtil.isDebugEnabled()) {
                            LogUtil.logDebug("No client session", this.getClass());
                        }
                        // continue still passes through the finally block, releasing the read lock
                        // before the next attempt.
                        continue;
                    }

                    // execute the actual request
                    // (should return, as exceptions triggers the loop)
                    return perform(account, args);
                } catch (NoBackendSessionException e) {
                    if (LogUtil.isDebugEnabled()) {
                        LogUtil.logDebug("No backend session", this.getClass());
                    }
                } catch (ServerUnavailableException e) {
                    if (LogUtil.isDebugEnabled()) {
                        LogUtil.logDebug("Server unavailable (migration indicator)", this.getClass());
                    }
                    // This path does not change the server URL; it only clears the session before
                    // the loop tries again.
                    account.clearSession();
                } finally {
                    account.lock.readLock().unlock();
                }
            }

            // throw an exception and cancel everything
            throw new ProcessingException("Maximum number of tries for network request");
        } catch (Throwable t) {
            // Every exception, including the ProcessingException for exhausted attempts and
            // checked ones from perform or restoreSession, leaves unchanged through sneakyThrow,
            // which is why the method declares no throws clause.
            throw sneakyThrow(t);
        }
    }

    /**
     * Rethrows the given throwable without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
