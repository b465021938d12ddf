/*
 * Holds one user account's server address, credentials, tenant and person details, and session
 * tokens, plus runtime cache, listener and lock fields that the account JSON never carries. A new
 * account gets a random id and fixed starting values. A stored account is rebuilt from the JSON
 * that AccountJson writes, using the same key names. Both constructors end by calling the subclass
 * hook onInit, and subclasses also supply onClose and setOffline. Session state is checked through
 * isSessionValid and wiped by clearSession.
 */
package app.account;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.util.JsonUtil;

import com.sap.sports.mobile.android.util.IoUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class Account implements Comparable {
    public static final Pattern SERVER_URL_PATTERN = Pattern.compile("^https://[^/]+");

    public static String extractServerOrigin(final String serverUrl) {
        if (serverUrl != null) {
            final Matcher m = SERVER_URL_PATTERN.matcher(serverUrl);
            if (m.find()) {
                return m.group();
            }
        }
        return null;
    }

    /**
     * A random hex string for a new account, or the stored value for a restored one. It is final,
     * so it never changes after construction.
     */
    public final String accountId;
    public boolean migrationRequested;
    public String email;
    public String clientId;
    public String serverUrl;
    public String serverUrlPrefix;
    public String username;
    public String password;
    public String tenantName;
    public String tenantPictureId;
    /**
     * isBlocked treats any value of 100 or more as blocked; new accounts start at 0.
     */
    public int state;
    public String personId;
    public String personName;
    public String personPictureId;
    public long lastLogon;
    public String serverVersion;
    public int dbVersion;
    public String accessToken;
    public String refreshToken;
    public long sessionTimeStamp; // sessionTimeStamp means session obtained in the sense of has tokens, not if valid (isSessionValid())
    /**
     * Epoch milliseconds after which the session stops being valid; 0 means no expiry is recorded,
     * which isSessionValid treats as still valid.
     */
    public long sessionExpiresAt;
    public String tenantId;
    public String subdomain;
    public String region;
    public String authServerUrl;

    /** PKCE code verifier of a pending OAuth logon; not stored. */
    public transient String codeVerifier;
    public String sessionCookies;
    public String sessionAuthHeader;
    public String sessionCsrfToken;

    public HashMap cacheMap;
    public HashMap listenerMap;
    public boolean isDirty = false;
    public File cacheFile;
    public ReentrantReadWriteLock lock;
    public androidx.compose.ui.platform.b_2 firstListener;
    public androidx.compose.ui.platform.b_2 secondListener;

    /** The "object" store, where the persistables keep their values. */
    public final androidx.compose.ui.platform.b_2 getDataStore() {
        return secondListener;
    }

    public Account(final String serverUrl, final String username, final String password) {
        super();

        // Integer.toHexString prints the unsigned form, so a negative random value such as -1
        // becomes ffffffff rather than a minus sign; ids are 1 to 8 characters long.
        this.accountId = Integer.toHexString(JsonUtil.random.nextInt());
        this.serverUrl = serverUrl;
        this.username = username;
        this.password = password;
        this.lastLogon = 0;
        this.state = 0;
        this.dbVersion = 6;
        // Called last so the hook sees every base field set. Java runs it before any field
        // initializers of the subclass, so those fields still hold their defaults here.
        onInit();
    }

    @SuppressWarnings("WeakerAccess")
    public Account(final JSONObject jsonObject) throws JSONException {
        super();

        this.serverUrl = JsonUtil.optString(jsonObject, "serverUrl");
        this.serverUrlPrefix = JsonUtil.optString(jsonObject, "serverUrlPrefix");
        this.username = JsonUtil.optString(jsonObject, "username");
        this.accountId = JsonUtil.optString(jsonObject, "accountId");
        this.password = JsonUtil.optString(jsonObject, "password");
        // isNull is true both for a missing key and for an explicit JSON null, so either case
        // leaves 0 instead of letting getLong throw; the two session timestamps below follow the
        // same rule.
        this.lastLogon = (jsonObject == null || jsonObject.isNull("lastLogon")) ? 0 : jsonObject.getLong("lastLogon");
        this.state = JsonUtil.optInt(jsonObject, "state");
        this.migrationRequested = JsonUtil.optBoolean(jsonObject, "migrationRequested");
        this.dbVersion = JsonUtil.optInt(jsonObject, "dbVersion");
        this.tenantName = JsonUtil.optString(jsonObject, "tenantName");
        this.tenantPictureId = JsonUtil.optString(jsonObject, "tenantPictureId");
        this.personId = JsonUtil.optString(jsonObject, "personId");
        this.personName = JsonUtil.optString(jsonObject, "personName");
        this.personPictureId = JsonUtil.optString(jsonObject, "personPictureId");
        this.sessionCsrfToken = JsonUtil.optString(jsonObject, "sessionCsrfToken");
        this.sessionCookies = JsonUtil.optString(jsonObject, "sessionCookies");
        this.sessionAuthHeader = JsonUtil.optString(jsonObject, "sessionAuthHeader");
        this.accessToken = JsonUtil.optString(jsonObject, "accessToken");
        this.refreshToken = JsonUtil.optString(jsonObject, "refreshToken");
        this.sessionTimeStamp = (jsonObject == null || jsonObject.isNull("sessionTimeStamp")) ? 0 : jsonObject.getLong("sessionTimeStamp");
        this.sessionExpiresAt = (jsonObject == null || jsonObject.isNull("sessionExpiresAt")) ? 0 : jsonObject.getLong("sessionExpiresAt");
        this.email = JsonUtil.optString(jsonObject, "email");
        this.clientId = JsonUtil.optString(jsonObject, "clientId");
        this.tenantId = JsonUtil.optString(jsonObject, "tenantId");
        this.subdomain = JsonUtil.optString(jsonObject, "subdomain");
        this.region = JsonUtil.optString(jsonObject, "region");
        this.authServerUrl = JsonUtil.optString(jsonObject, "authServerUrl");
        onInit();
    }

    public abstract void onInit();

    public abstract void onClose();

    public abstract void setOffline(boolean offline);

    /**
     * Drops every token, cookie and header and zeroes both timestamps, so isSessionValid returns
     * false afterwards. Username, password and tenant data are kept for the next logon.
     */
    public final void clearSession() {
        this.refreshToken = null;
        this.accessToken = null;
        this.sessionCsrfToken = null;
        this.sessionCookies = null;
        this.sessionAuthHeader = null;
        this.sessionTimeStamp = 0;
        this.sessionExpiresAt = 0;
    }

    public final void deleteCacheFile() {
        IoUtils.deleteDirectory(cacheFile);
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder();
        // The result is accountId, a space, then username@serverUrlPrefix in lower case. Only the
        // second part is lower-cased, and a null member prints as null: id 1a2B with user Ann and
        // prefix HOST gives 1a2B ann@host.
        sb.append(username);
        sb.append("@");
        sb.append(serverUrlPrefix);
        return accountId + " " + sb.toString().toLowerCase();
    }

    public final boolean isBlocked() {
        return this.state >= 100;
    }

    public final boolean isSessionValid() {
        // Valid means tokens were obtained (a timestamp above 0) and either no expiry is recorded
        // or it lies in the future. An expiry one millisecond in the past gives false.
        if (this.sessionTimeStamp > 0) {
            if (this.sessionExpiresAt == 0
                    || this.sessionExpiresAt > System.currentTimeMillis()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int compareTo(final Object o) {
        final Account ac2 = (Account) o;
        int c = this.serverUrlPrefix.compareTo(ac2.serverUrlPrefix);
        if (c != 0) {
            return c;
        }
        else if (username == null) {
            return (ac2.username == null) ? 0 : -1;
        }
        else if (ac2.username == null) {
            return 1;
        }
        else {
            return this.username.compareTo(ac2.username);
        }
    }
}
