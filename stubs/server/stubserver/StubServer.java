// Server stand-in (not part of the app): HTTP server on 127.0.0.1 that answers the app's requests, routed on /<host>/<path>.
package stubserver;

import com.belvenix.util.crypto.cipher.StringCipher;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Start: StubServer.start(port) (0 = a free port), then point the app at url() through AppConfig.serverUrl;
 * the app's HttpClient sends https://host/path?x to url()/host/path?x. Requests are handled one at a time.
 *
 * Routes: a key "[METHOD ]host/path[?k=v&...]" and an Endpoint. With k=v selectors, the route only takes
 * requests whose URL query has those values; the route with the most matching selectors wins.
 * An Endpoint returns a String (sent as text), or any other object (sent as JSON via Gson).
 */
public final class StubServer {
    /** The key util/crypto/CipherUtils gives StringCipher. */
    public static final String CIPHER_KEY = "YOUR_CIPHER_KEY";
    public static final String SEED_DIR = "stubs/server/seed";

    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    public interface Endpoint {
        Object handle(Req r) throws Exception;
    }

    private static final class Route {
        final String method;
        final String path;
        final Map<String, String> selectors;
        final Endpoint endpoint;

        Route(String method, String path, Map<String, String> selectors, Endpoint endpoint) {
            this.method = method;
            this.path = path;
            this.selectors = selectors;
            this.endpoint = endpoint;
        }
    }

    public final Store store = new Store();
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final StringCipher cipher = new StringCipher(CIPHER_KEY);
    private HttpServer http;
    private final java.util.concurrent.atomic.AtomicLong answered = new java.util.concurrent.atomic.AtomicLong();

    public static void main(String[] args) throws Exception {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stub server listening on " + server.url());
        Thread.currentThread().join();
    }

    /** Seeds the store, registers RouteList's routes and listens on 127.0.0.1:port (0 = any free port). */
    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer();
        server.store.seed(Paths.get(SEED_DIR));
        for (Routes group : RouteList.all()) {
            group.register(server);
        }
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.http.createContext("/", server::serve);
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The value for AppConfig.serverUrl. */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    // ---- routes ----

    public void on(String key, Endpoint endpoint) {
        String method = null;
        int space = key.indexOf(' ');
        if (space > 0) {
            method = key.substring(0, space);
            key = key.substring(space + 1);
        }
        Map<String, String> selectors = new HashMap<>();
        int mark = key.indexOf('?');
        if (mark >= 0) {
            for (String pair : key.substring(mark + 1).split("&")) {
                int eq = pair.indexOf('=');
                selectors.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
            key = key.substring(0, mark);
        }
        String path = key.startsWith("/") ? key : "/" + key;
        routes.add(new Route(method, path, selectors, endpoint));
    }

    /** Like on(), for endpoints that need the encrypted q: a missing or undecryptable q gets no(...). */
    public void onQ(String key, Endpoint endpoint) {
        on(key, r -> r.q == null ? no("参数错误") : endpoint.handle(r));
    }

    private Route match(Req r) {
        Route best = null;
        String path = "/" + r.host + r.path;
        for (Route route : routes) {
            if ((route.method == null || route.method.equals(r.method)) && route.path.equals(path)
                    && r.query.entrySet().containsAll(route.selectors.entrySet())
                    && (best == null || route.selectors.size() > best.selectors.size())) {
                best = route;
            }
        }
        return best;
    }

    private void serve(HttpExchange exchange) throws IOException {
        int code = 200;
        Object reply;
        try {
            Req r = new Req(this, exchange);
            Route route = match(r);
            if (route == null) {
                System.err.println("stub server: no route for " + r.method + " " + exchange.getRequestURI());
                code = 404;
                reply = no("no route");
            } else {
                reply = route.endpoint.handle(r);
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            reply = no(e.toString());
        }
        boolean text = reply instanceof String;
        byte[] body = (text ? (String) reply : GSON.toJson(reply)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", (text ? "text/plain" : "application/json") + "; charset=utf-8");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
        answered.incrementAndGet();
    }

    /** How many requests have been answered so far (tests wait for the app's requests to settle). */
    public long requestCount() {
        return answered.get();
    }

    // ---- replies (server-endpoints.md 1.4) ----

    /** {"status":"ok"} */
    public static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("status", "ok");
        return o;
    }

    /** {"status":"ok","data":data} */
    public static JsonObject ok(Object data) {
        JsonObject o = ok();
        o.add("data", json(data));
        return o;
    }

    /** {"status":"no","message":message} */
    public static JsonObject no(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "no");
        o.addProperty("message", message);
        return o;
    }

    /** sub-ums: {"state":"ok"} */
    public static JsonObject stateOk() {
        JsonObject o = new JsonObject();
        o.addProperty("state", "ok");
        return o;
    }

    /** sub-ums: {"state":"no","message":message} */
    public static JsonObject stateNo(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("state", "no");
        o.addProperty("message", message);
        return o;
    }

    public static JsonElement json(Object value) {
        return value instanceof JsonElement ? (JsonElement) value : GSON.toJsonTree(value);
    }

    // ---- cipher (the app's own StringCipher) ----

    /** Ciphertext of text (null on failure). */
    public String encrypt(String text) {
        try {
            return cipher.encrypt(text);
        } catch (Exception e) {
            return null;
        }
    }

    /** Ciphertext of value's JSON: for the encrypted replies (VerifyCodeResponse.data, RegisterResponse userinfo, a whole body). */
    public String encryptJson(Object value) {
        return encrypt(GSON.toJson(json(value)));
    }

    /** Plaintext of ciphertext, null when it does not decrypt. */
    public String decrypt(String cipherText) {
        try {
            return cipher.decrypt(cipherText);
        } catch (Exception e) {
            return null;
        }
    }

    // ---- tokens (server-endpoints.md 1.6) ----

    /** The live token of uid, created when it has none (one token per login). */
    public String tokenFor(String uid) {
        for (Map.Entry<String, String> entry : tokens.entrySet()) {
            if (entry.getValue().equals(uid)) {
                return entry.getKey();
            }
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, uid);
        return token;
    }

    /** The uid a token belongs to, or null. */
    public String uidOf(String token) {
        return token == null ? null : tokens.get(token);
    }

    /** Ends the token (logout / a new login). */
    public void dropToken(String token) {
        tokens.remove(token);
    }
}
