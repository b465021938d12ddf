/*
 * Stand-in for the club's server, its sign-in service and its discovery and directory services,
 * which can't be had here: a small working replacement that the tests and the start command run on
 * this machine. It serves HTTPS on loopback at a free port with the self-signed certificate of
 * stubs/standin.p12 (the test JVM trusts stubs/trust.p12), keeps what the app sends and answers
 * from that. It is also an HTTP CONNECT proxy: use() points the JVM's https proxy setting at it, so
 * the fixed host names in the code (*.tenants.example, *.identity.example, directory.example)
 * reach it too. Each area's calls are in a *Routes class that start() installs.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer {
    /** Answers one call. */
    public interface Handler {
        Reply handle(Call call) throws Exception;
    }

    /** One request as the app sent it. */
    public static final class Call {
        public String method;
        public String host;
        public String path;
        public final Map<String, String> query = new LinkedHashMap<>();
        public Map<String, List<String>> headers;
        public String body;
        /** The groups of the route's pattern. */
        public Matcher match;

        public String header(String name) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey() != null && e.getKey().equalsIgnoreCase(name)) {
                    return e.getValue().get(0);
                }
            }
            return null;
        }

        /** A form field of an x-www-form-urlencoded body. */
        public String form(String name) {
            return parse(body).get(name);
        }
    }

    /** The answer to one call. */
    public static final class Reply {
        public final int status;
        public final String type;
        public final byte[] body;
        public final Map<String, String> headers = new LinkedHashMap<>();

        public Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        public static Reply json(int status, String json) {
            return new Reply(status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }

        public static Reply json(String json) {
            return json(200, json);
        }

        public static Reply text(int status, String text) {
            return new Reply(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        public Reply header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    private static final class Route {
        final String method;
        final Pattern path;
        final Handler handler;

        Route(String method, Pattern path, Handler handler) {
            this.method = method;
            this.path = path;
            this.handler = handler;
        }
    }

    private final List<Route> routes = new CopyOnWriteArrayList<>();
    /** Every call received, in order. */
    public final List<Call> received = new CopyOnWriteArrayList<>();
    /** What the app sent and the tests set, by key; each area keeps its own keys. */
    public final Map<String, Object> data = new ConcurrentHashMap<>();
    private HttpsServer https;
    private ServerSocket proxy;

    /** Starts the server with every area's calls. */
    public static StandInServer start() throws Exception {
        StandInServer server = new StandInServer();
        LogonRoutes.install(server);
        SyncRoutes.install(server);
        ReportsRoutes.install(server);
        PlayersRoutes.install(server);
        EventsRoutes.install(server);
        HomeRoutes.install(server);
        server.listen();
        return server;
    }

    /** Adds a call: method and a pattern that the whole path (without the query) must match. */
    public void route(String method, String pathPattern, Handler handler) {
        routes.add(new Route(method, Pattern.compile(pathPattern), handler));
    }

    /** The origin that a test types as the server, such as https://localhost:40123. */
    public String url() {
        return "https://localhost:" + https.getAddress().getPort();
    }

    /** Points the JVM's https proxy setting at this server, for the host names fixed in the code. */
    public void use() {
        System.setProperty("https.proxyHost", "localhost");
        System.setProperty("https.proxyPort", Integer.toString(proxy.getLocalPort()));
    }

    public void stop() throws Exception {
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
        https.stop(0);
        proxy.close();
    }

    /** The calls received for a path pattern. */
    public List<Call> calls(String method, String pathPattern) {
        List<Call> found = new ArrayList<>();
        for (Call call : received) {
            if (call.method.equals(method) && call.path.matches(pathPattern)) {
                found.add(call);
            }
        }
        return found;
    }

    private void listen() throws Exception {
        char[] password = "standin".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("user.dir") + "/stubs/standin.p12")) {
            keys.load(in, password);
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(factory.getKeyManagers(), null, null);
        https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(context));
        https.createContext("/", this::exchange);
        https.setExecutor(Executors.newCachedThreadPool());
        https.start();
        proxy = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::acceptTunnels, "stand-in proxy");
        accept.setDaemon(true);
        accept.start();
    }

    private void exchange(HttpExchange exchange) {
        try {
            Call call = new Call();
            call.method = exchange.getRequestMethod();
            call.host = exchange.getRequestHeaders().getFirst("Host");
            call.path = exchange.getRequestURI().getRawPath();
            call.query.putAll(parse(exchange.getRequestURI().getRawQuery()));
            call.headers = exchange.getRequestHeaders();
            call.body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            received.add(call);
            Reply reply = null;
            for (Route route : routes) {
                Matcher matcher = route.path.matcher(call.path);
                if (route.method.equals(call.method) && matcher.matches()) {
                    call.match = matcher;
                    // A route that answers null lets the next matching route answer (a gate).
                    if ((reply = route.handler.handle(call)) != null) break;
                }
            }
            if (reply == null) {
                reply = Reply.text(404, "no route for " + call.method + " " + call.path);
            }
            for (Map.Entry<String, String> header : reply.headers.entrySet()) {
                exchange.getResponseHeaders().add(header.getKey(), header.getValue());
            }
            if (reply.type != null) {
                exchange.getResponseHeaders().set("Content-Type", reply.type);
            }
            boolean empty = reply.body == null || reply.body.length == 0 || "HEAD".equals(call.method);
            exchange.sendResponseHeaders(reply.status, empty ? -1 : reply.body.length);
            if (!empty) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(reply.body);
                }
            }
        } catch (Exception e) {
            try {
                byte[] text = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(500, text.length);
                exchange.getResponseBody().write(text);
            } catch (Exception ignored) {
                // the app has gone
            }
        } finally {
            exchange.close();
        }
    }

    static Map<String, String> parse(String encoded) {
        Map<String, String> values = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return values;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            values.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return values;
    }

    /** CONNECT host:port from the JVM's proxy setting: every tunnel leads to the HTTPS port. */
    private void acceptTunnels() {
        while (!proxy.isClosed()) {
            try {
                Socket client = proxy.accept();
                Thread tunnel = new Thread(() -> tunnel(client), "stand-in tunnel");
                tunnel.setDaemon(true);
                tunnel.start();
            } catch (Exception e) {
                return;
            }
        }
    }

    private void tunnel(Socket client) {
        try (Socket upstream = new Socket(InetAddress.getLoopbackAddress(), https.getAddress().getPort())) {
            InputStream in = client.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            while (!head.toString(StandardCharsets.ISO_8859_1).endsWith("\r\n\r\n")) {
                int b = in.read();
                if (b < 0) {
                    return;
                }
                head.write(b);
            }
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            client.getOutputStream().flush();
            Thread back = new Thread(() -> pipe(upstream, client), "stand-in tunnel back");
            back.setDaemon(true);
            back.start();
            pipe(client, upstream);
            back.join();
        } catch (Exception e) {
            // a tunnel ends when either side closes
        } finally {
            try {
                client.close();
            } catch (Exception ignored) {
                // already closed
            }
        }
    }

    private static void pipe(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
            to.shutdownOutput();
        } catch (Exception ignored) {
            // closed
        }
    }
}
