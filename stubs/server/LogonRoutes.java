/* Stand-in server (see StandInServer): the logon, session and account calls, and the sign-in service. */
package server;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import server.StandInServer.Call;
import server.StandInServer.Reply;

/**
 * Users log on by form (cookie and CSRF token) or at the sign-in service (bearer id token). Every
 * call on the club's paths needs a session (else 401) and, but for the version and consent calls,
 * a tenant that a test's own call has paid: server.data "logon.paid.TENANT" (else 402).
 * Keys in server.data: "logon.users" (user name -> user), "logon.sessions" (cookie or id token ->
 * user name), "logon.codes", "logon.refresh", "logon.consent.USER" (confirmed message id),
 * "logon.tokenSeconds" (id token lifetime), "logon.versions" (JSON of the version call).
 */
final class LogonRoutes {
    static final String REST = "(/m)?/sap/sports/sct/api/mobile/v1/service/rest";
    static final String CONSENT = "/vendor/platform/fnd/api/userConsent/v1/service/rest/consentMessage/mobileapp/message";

    static void install(StandInServer server) {
        Map<String, JSONObject> users = new ConcurrentHashMap<>();
        Map<String, String> sessions = new ConcurrentHashMap<>();
        Map<String, JSONObject> codes = new ConcurrentHashMap<>();
        Map<String, String> refresh = new ConcurrentHashMap<>();
        server.data.put("logon.users", users);
        server.data.put("logon.sessions", sessions);
        server.data.put("logon.codes", codes);
        server.data.put("logon.refresh", refresh);
        addUser(server, "scout", "secret", "club", "P1", "Sam", "Scout", false);
        addUser(server, "newbie", "initial", "club", "P2", "Nina", "Newbie", true);
        server.data.put("logon.consent.scout", "M1");

        // The gate before every club call.
        for (String method : new String[] {"GET", "POST", "PUT", "DELETE"}) {
            server.route(method, "(/m)?/(sap/sports|vendor|example)/.*", call -> {
                JSONObject user = user(server, call);
                if (user == null) {
                    return Reply.text(401, "no session");
                }
                boolean free = call.path.endsWith("/mobile/versions") || call.path.contains("/userConsent/");
                return free || server.data.containsKey("logon.paid." + user.getString("tenant")) ? null : Reply.text(402, "payment required");
            });
        }

        server.route("POST", "/sap/hana/xs/formLogin/login.xscfunc", call -> {
            JSONObject user = users.get(String.valueOf(call.form("xs-username")).toLowerCase());
            if (user == null || !user.getString("password").equals(call.form("xs-password"))) {
                return Reply.text(401, "invalid credentials");
            }
            String id = UUID.randomUUID().toString();
            sessions.put(id, user.getString("user"));
            return Reply.json("{\"pwdChange\":" + user.getBoolean("pwdChange") + "}")
                    .header("Set-Cookie", "xsId=" + id + "; path=/; secure; HttpOnly");
        });
        server.route("GET", "/sap/hana/xs/formLogin/token.xsjs", call -> {
            JSONObject user = user(server, call);
            return Reply.text(200, "").header("X-CSRF-Token", user == null ? "unsafe" : "csrf-" + user.getString("user"));
        });
        server.route("POST", "/sap/hana/xs/formLogin/pwchange.xscfunc", call -> {
            JSONObject user = users.get(String.valueOf(call.form("xs-username")).toLowerCase());
            if (user == null || !user.getString("password").equals(call.form("xs-password-old"))) {
                return Reply.text(403, "invalid credentials");
            }
            user.put("password", call.form("xs-password-new")).put("pwdChange", false);
            return Reply.json("{}");
        });

        server.route("GET", "/vendor/suite/sct/api/mobile/versions", call -> Reply.json(String.valueOf(server.data.getOrDefault("logon.versions",
                "{\"current\":\"V1\",\"server\":{\"major\":1,\"minor\":0,\"patch\":0},\"features\":{\"scoutingReportList\":true},"
                        + "\"clients\":{\"scoutOneAndroid\":{\"required\":1,\"recommended\":1}}}"))));
        server.route("GET", REST + "/me", call -> {
            JSONObject user = user(server, call);
            return Reply.json(new JSONObject()
                    .put("loginPerson", new JSONObject().put("personId", user.getString("personId")).put("firstName", user.getString("firstName"))
                            .put("lastName", user.getString("lastName")).put("pictureId", "pic" + user.getString("personId")))
                    .put("tenant", new JSONObject().put("tenantId", user.getString("tenant")).put("name", "FC " + user.getString("tenant"))
                            .put("pictureId", "pic" + user.getString("tenant"))).toString());
        });
        server.route("GET", CONSENT, call -> {
            String confirmed = (String) server.data.get("logon.consent." + user(server, call).getString("user"));
            return Reply.json(new JSONObject().put("messageId", "M1").put("appkey", "mobileapp").put("title", "Terms of use")
                    .put("textContent", "Terms of use of the club's scouting service.").put("validFrom", "2026-01-01T00:00:00.000Z")
                    .put("consentRequired", !"M1".equals(confirmed)).toString());
        });
        server.route("PUT", "(/m)?/sap/sports/fnd/api/userConsent/v1/service/rest/consentMessage/([^/]+)/confirm", call -> {
            server.data.put("logon.consent." + user(server, call).getString("user"), call.match.group(2));
            return Reply.json("{}");
        });

        // The discovery service and the sign-in service.
        server.route("GET", "/discovery/mapping", call -> Reply.json(new JSONObject().put("authServerUrl", "https://signin.identity.example/oauth")
                .put("clientId", "scoutone").put("tenantId", call.query.get("subdomain")).toString()));
        // What a browser gets after the user signed in with user and password (the test adds them).
        server.route("GET", "/oauth/authorize", call -> {
            JSONObject user = users.get(String.valueOf(call.query.get("user")).toLowerCase());
            if (user == null || !user.getString("password").equals(call.query.get("password"))) {
                return Reply.text(401, "invalid credentials");
            }
            String code = UUID.randomUUID().toString();
            codes.put(code, new JSONObject(call.query).put("user", user.getString("user")));
            return new Reply(302, null, null).header("Location",
                    call.query.get("redirect_uri") + "?code=" + code + "&state=" + call.query.get("state"));
        });
        server.route("POST", "/oauth/token", call -> {
            String user;
            // Any grant_type other than authorization_code is treated here as a refresh_token
            // grant. RFC 6749 instead answers a grant type the server does not support with the
            // error unsupported_grant_type.
            if ("authorization_code".equals(call.form("grant_type"))) {
                JSONObject code = codes.remove(String.valueOf(call.form("code")));
                if (code == null || !code.getString("redirect_uri").equals(call.form("redirect_uri"))
                        || !code.getString("code_challenge").equals(challenge(call.form("code_verifier")))) {
                    return Reply.json(400, "{\"error\":\"invalid_grant\"}");
                }
                user = code.getString("user");
            } else {
                user = refresh.remove(String.valueOf(call.form("refresh_token")));
                if (user == null) {
                    return Reply.json(400, "{\"error\":\"invalid_grant\"}");
                }
            }
            long seconds = ((Number) server.data.getOrDefault("logon.tokenSeconds", 3600)).longValue();
            Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
            // The id token is an unsigned JWT: alg none and an empty third part. It carries only
            // sub, email and exp, without the iss, aud and iat claims that OpenID Connect requires
            // in every id token.
            String idToken = b64.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8)) + "."
                    + b64.encodeToString(new JSONObject().put("sub", user).put("email", user + "@club.example")
                            .put("exp", System.currentTimeMillis() / 1000 + seconds).toString().getBytes(StandardCharsets.UTF_8)) + ".";
            String refreshToken = UUID.randomUUID().toString();
            refresh.put(refreshToken, user);
            sessions.put(idToken, user);
            return Reply.json(new JSONObject().put("access_token", UUID.randomUUID().toString()).put("token_type", "bearer")
                    .put("scope", "openid offline_access").put("refresh_token", refreshToken).put("id_token", idToken)
                    .put("expires_in", seconds).toString());
        });
    }

    /** Adds a user of a tenant; pwdChange: the password must be changed at the next logon. */
    static void addUser(StandInServer server, String user, String password, String tenant, String personId, String firstName,
            String lastName, boolean pwdChange) {
        try {
            ((Map<String, JSONObject>) server.data.get("logon.users")).put(user, new JSONObject().put("user", user).put("password", password)
                    .put("tenant", tenant).put("personId", personId).put("firstName", firstName).put("lastName", lastName).put("pwdChange", pwdChange));
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Names the user in an object's role: its <role>Id, <role>FirstName and <role>LastName. */
    static JSONObject as(String role, JSONObject user, JSONObject object) throws Exception {
        return object.put(role + "Id", user.getString("personId")).put(role + "FirstName", user.getString("firstName"))
                .put(role + "LastName", user.getString("lastName"));
    }

    /** The user of a call's session (cookie or bearer id token), or null; the bearer token must not have expired. */
    static JSONObject user(StandInServer server, Call call) throws Exception {
        Map<String, String> sessions = (Map<String, String>) server.data.get("logon.sessions");
        String name = null;
        String cookie = call.header("Cookie");
        if (cookie != null && cookie.contains("xsId=")) {
            name = sessions.get(cookie.replaceAll(".*xsId=([^;]*).*", "$1"));
        }
        String auth = call.header("Authorization");
        if (name == null && auth != null && auth.startsWith("Bearer ")) {
            String token = auth.substring(7);
            name = sessions.get(token);
            String payload = new String(Base64.getUrlDecoder().decode(token.split("\\.")[1]), StandardCharsets.UTF_8);
            if (new JSONObject(payload).getLong("exp") * 1000 < System.currentTimeMillis()) {
                name = null;
            }
        }
        return name == null ? null : ((Map<String, JSONObject>) server.data.get("logon.users")).get(name);
    }

    static String challenge(String verifier) throws Exception {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(String.valueOf(verifier).getBytes(StandardCharsets.US_ASCII));
        return Base64.getUrlEncoder().withoutPadding().encodeToString(hash);
    }
}
