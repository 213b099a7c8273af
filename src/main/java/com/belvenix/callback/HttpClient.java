/*
 * Each public call builds its body (query string, form body or multipart bytes) and passes the
 * work to start, which queues onStart and runs execute on a daemon cached pool. execute rewrites
 * the address with target, adds the session token, streams the body with per-chunk progress, reads
 * the reply, and posts onSuccess or logError, each followed by onFinish.
 */
package com.belvenix.callback;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.belvenix.config.AppConfig;
import com.belvenix.entity.Auth;
import com.belvenix.util.SessionStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 异步 HTTP：请求在后台线程执行，回调在主线程。AppConfig.serverUrl 非空时，
 * https://host/path?query 改发到 serverUrl/host/path?query。登录后带上请求头 token。
 */
public class HttpClient {
    /**
     * Milliseconds, used for both the connect and the read timeout, so a stalled request fails
     * after 30 seconds at either stage.
     */
    private static final int TIMEOUT = 30000;
    /**
     * Body write slice with one onProgress per slice, so a 150 KiB body gives three writes
     * reporting 65536, 131072 and 153600 bytes.
     */
    private static final int CHUNK = 64 * 1024;

    private static final Executor executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "HttpClient");
        thread.setDaemon(true);
        return thread;
    });

    public static void get(Context context, String url, HashMap<String, String> params, JsonResponseHandler<?> handler) {
        if (params != null) {
            // No ? in url gives ?, a trailing ? or & gives nothing, otherwise &; so a?x=1 with
            // {y=2} becomes a?x=1&y=2.
            String sep = !url.contains("?") ? "?" : (url.endsWith("?") || url.endsWith("&") ? "" : "&");
            url += sep + encodeForm(params);
        }
        request("GET", url, null, null, handler);
    }

    public static void post(Context context, String url, HashMap<String, String> params, JsonResponseHandler<?> handler) {
        // A null params map still sends a zero-length body with the form Content-Type, because
        // formBody returns an empty array.
        request("POST", url, formBody(params), "application/x-www-form-urlencoded; charset=UTF-8", handler);
    }

    public static void put(Context context, String url, HashMap<String, String> params, JsonResponseHandler<?> handler) {
        request("PUT", url, formBody(params), "application/x-www-form-urlencoded; charset=UTF-8", handler);
    }

    /**
     * files：字段名 → 本地文件路径，与 params 一起以 multipart/form-data 发送。
     */
    public static void upload(Context context, String url, HashMap<String, String> params, HashMap<String, String> files, JsonResponseHandler<?> handler) {
        String boundary = "----HttpClient" + System.currentTimeMillis();
        start(handler, () -> {
            try {
                // The multipart body, every file included, is built on the pool thread; an
                // IOException here, such as a missing file, goes to deliverError and execute never
                // runs.
                byte[] body = multipartBody(boundary, params, files);
                execute("POST", url, body, "multipart/form-data; boundary=" + boundary, handler);
            } catch (IOException e) {
                deliverError(handler, e.toString());
            }
        });
    }

    private static void request(String method, String url, byte[] body, String contentType, JsonResponseHandler<?> handler) {
        start(handler, () -> execute(method, url, body, contentType, handler));
    }

    /**
     * onStart 先排进主线程队列，之后的回调都排在它后面。
     */
    private static void start(JsonResponseHandler<?> handler, Runnable work) {
        // With a null handler the request still runs but nothing is reported.
        if (handler != null) {
            onMain(handler::onStart);
        }
        executor.execute(work);
    }

    private static void onMain(Runnable runnable) {
        // Posts to the main looper run in the order posted, so onStart precedes the progress,
        // result and finish callbacks of the same request.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static void execute(String method, String url, byte[] body, String contentType, JsonResponseHandler<?> handler) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(target(url)).openConnection();
            conn.setRequestMethod(method);
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            Auth auth = SessionStore.getAuth();
            // The token header is added only when the session is logged in and a token exists; it
            // is read per request, so a login applies from the next call.
            if (SessionStore.isLoggedIn() && auth != null && auth.token != null) {
                conn.setRequestProperty("token", auth.token);
            }
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", contentType);
                // Fixed-length mode sends Content-Length up front, so exactly body.length bytes
                // must then be written.
                conn.setFixedLengthStreamingMode(body.length);
                OutputStream out = conn.getOutputStream();
                for (int written = 0; written < body.length; ) {
                    int n = Math.min(CHUNK, body.length - written);
                    out.write(body, written, n);
                    written += n;
                    final long done = written;
                    if (handler != null) {
                        onMain(() -> handler.onProgress(done, body.length));
                    }
                }
                out.close();
            }
            int code = conn.getResponseCode();
            InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
            String text = in == null ? "" : readText(in);
            if (code >= 400) {
                // Codes of 400 and up come from the error stream, which can be null and then gives
                // empty text; a 404 with body not found reports HTTP 404 not found, and the return
                // still runs the finally disconnect.
                deliverError(handler, "HTTP " + code + " " + text);
                return;
            }
            if (handler != null) {
                // onSuccess and onFinish share one posted runnable, so no other main-thread work
                // runs between them.
                onMain(() -> {
                    handler.onSuccess(text);
                    handler.onFinish();
                });
            }
        } catch (Exception e) {
            deliverError(handler, e.toString());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static void deliverError(JsonResponseHandler<?> handler, String message) {
        if (handler != null) {
            onMain(() -> {
                handler.logError(message);
                handler.onFinish();
            });
        }
    }

    /**
     * 设了 serverUrl 时把 https://host/path?query 换成 serverUrl/host/path?query。
     */
    private static String target(String url) throws IOException {
        if (TextUtils.isEmpty(AppConfig.serverUrl)) {
            return url;
        }
        URL original = new URL(url);
        return AppConfig.serverUrl + "/" + original.getHost() + escapeNonAscii(original.getFile());
    }

    /**
     * 与 Android 的 HttpURLConnection 一样，地址里的中文等非 ASCII 字符和空格按 UTF-8 百分号编码后发送。
     */
    private static String escapeNonAscii(String file) {
        StringBuilder sb = new StringBuilder();
        for (byte b : file.getBytes(StandardCharsets.UTF_8)) {
            // Negative bytes (every byte of a multi-byte UTF-8 sequence) and spaces become %XX
            // from the unsigned value, so a space is %20 and 中 is %E4%B8%AD; other ASCII,
            // including %, passes through.
            sb.append(b < 0 || b == ' ' ? String.format("%%%02X", b & 0xff) : String.valueOf((char) b));
        }
        return sb.toString();
    }

    private static byte[] formBody(HashMap<String, String> params) {
        return params == null ? new byte[0] : encodeForm(params).getBytes(StandardCharsets.UTF_8);
    }

    /**
     * 值为 null 的参数不发送。
     */
    private static String encodeForm(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Keys and values are URL-encoded, which turns a space into +, so {a=x y, b=null}
            // gives a=x+y; pair order follows HashMap iteration.
            if (entry.getValue() == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
        }
        return sb.toString();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] multipartBody(String boundary, HashMap<String, String> params, HashMap<String, String> files) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Null values are skipped; names and values are written as given, without
                // escaping.
                if (entry.getValue() == null) {
                    continue;
                }
                writeText(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n\r\n"
                        + entry.getValue() + "\r\n");
            }
        }
        if (files != null) {
            for (Map.Entry<String, String> entry : files.entrySet()) {
                File file = new File(entry.getValue());
                // The filename is the last path segment, and each file is sent as
                // application/octet-stream whatever its type.
                writeText(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                        + "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
                // The whole file is loaded into memory, together with every other part, before
                // sending starts.
                out.write(Files.readAllBytes(file.toPath()));
                writeText(out, "\r\n");
            }
        }
        writeText(out, "--" + boundary + "--\r\n");
        return out.toByteArray();
    }

    private static void writeText(OutputStream out, String text) throws IOException {
        out.write(text.getBytes(StandardCharsets.UTF_8));
    }

    private static String readText(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        // Bytes are decoded as UTF-8 whatever charset the response declares.
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
