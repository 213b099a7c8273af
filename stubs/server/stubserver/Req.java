// Server stand-in (not part of the app): one parsed request (path, query, form/multipart fields, files, decrypted q).
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * What a handler sees. host = first path segment, path = the rest ("/plugin.php").
 * query = URL query, form = body fields (urlencoded or multipart), files = multipart files,
 * q = the decrypted "q" field (from form or query), null when absent or undecryptable.
 */
public final class Req {
    /** Keys the app adds to every q that carry nothing (server-endpoints.md 1.5). */
    private static final Set<String> NOISE = new HashSet<>(Arrays.asList("source", "cflag", "ChannelFlag", "time_str"));

    public final StubServer server;
    public final String method;
    public final String host;
    public final String path;
    public final Map<String, String> query;
    public final Map<String, String> form = new HashMap<>();
    public final Map<String, Upload> files = new HashMap<>();
    public final Map<String, String> q;
    public final HttpExchange exchange;

    public static final class Upload {
        public final String filename;
        public final byte[] data;

        Upload(String filename, byte[] data) {
            this.filename = filename;
            this.data = data;
        }
    }

    Req(StubServer server, HttpExchange exchange) throws IOException {
        this.server = server;
        this.exchange = exchange;
        method = exchange.getRequestMethod();
        String full = exchange.getRequestURI().getRawPath();
        int slash = full.indexOf('/', 1);
        host = slash < 0 ? full.substring(1) : full.substring(1, slash);
        path = slash < 0 ? "/" : full.substring(slash);
        query = parseForm(exchange.getRequestURI().getRawQuery());
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9));
        } else {
            form.putAll(parseForm(new String(body, StandardCharsets.UTF_8)));
        }
        String cipherText = form.containsKey("q") ? form.get("q") : query.get("q");
        q = cipherText == null ? null : parseQ(server.decrypt(cipherText));
    }

    /** A value from q, or null (also when there is no q). */
    public String q(String key) {
        return q == null ? null : q.get(key);
    }

    /** A plain field: body first, then URL query. */
    public String param(String key) {
        return form.containsKey(key) ? form.get(key) : query.get(key);
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** The session token: header token, Authorization: Bearer, then query or form token. */
    public String token() {
        String token = header("token");
        String auth = header("Authorization");
        if (token == null && auth != null && auth.startsWith("Bearer ")) {
            token = auth.substring(7);
        }
        return token != null ? token : param("token");
    }

    /** The uid the request's token belongs to, or null. */
    public String uid() {
        return server.uidOf(token());
    }

    /** q plaintext: split on &, then on the first =; no percent-decoding; empty parts skipped; last key wins. */
    static Map<String, String> parseQ(String plain) {
        if (plain == null) {
            return null;
        }
        Map<String, String> map = new HashMap<>();
        for (String part : plain.split("&")) {
            if (part.isEmpty()) {
                continue;
            }
            int eq = part.indexOf('=');
            String key = eq < 0 ? part : part.substring(0, eq);
            if (!NOISE.contains(key)) {
                map.put(key, eq < 0 ? "" : part.substring(eq + 1));
            }
        }
        return map;
    }

    private static Map<String, String> parseForm(String raw) throws UnsupportedEncodingException {
        Map<String, String> map = new HashMap<>();
        if (raw == null) {
            return map;
        }
        for (String part : raw.split("&")) {
            if (part.isEmpty()) {
                continue;
            }
            int eq = part.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? part : part.substring(0, eq), "UTF-8");
            map.put(key, eq < 0 ? "" : URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
        }
        return map;
    }

    /** Bytes are read as ISO-8859-1 so that each char is one byte; text fields are then turned back into UTF-8. */
    private void parseMultipart(byte[] body, String boundary) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        for (String part : all.split(Pattern.quote(delimiter))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = attribute(headers, "name");
            String filename = attribute(headers, "filename");
            byte[] data = content.getBytes(StandardCharsets.ISO_8859_1);
            if (filename != null) {
                files.put(name, new Upload(filename, data));
            } else if (name != null) {
                form.put(name, new String(data, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attribute(String headers, String attr) {
        String marker = " " + attr + "=\"";
        int start = headers.indexOf(marker);
        if (start < 0) {
            return null;
        }
        start += marker.length();
        return headers.substring(start, headers.indexOf('"', start));
    }
}
