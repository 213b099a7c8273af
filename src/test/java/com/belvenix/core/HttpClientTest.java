/*
 * Checks the HTTP client and JsonResponseHandler through ApiRequests calls against routes each
 * test registers. It covers callback order, callbacks on the main thread, the login uid reaching
 * the server, a 500 reply, a refused connection, a search word arriving unchanged, and an
 * encrypted round trip. Recorder notes each callback's name and thread, then calls super so the
 * app's own handling still runs. Every test waits for the recorded finish before asserting.
 */
package com.belvenix.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.belvenix.api.ApiRequests;
import com.belvenix.callback.JsonResponseHandler;
import com.belvenix.config.AppConfig;
import com.belvenix.entity.NewsSearchResponse;
import com.belvenix.entity.PointsDetailResponse;
import com.belvenix.entity.ScratchInfoResponse;
import com.belvenix.entity.ShareCodeResponse;
import com.belvenix.util.JsonUtils;
import com.belvenix.util.crypto.CipherUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

/** callback.HttpClient and JsonResponseHandler, driven through the app's ApiRequests loaders. */
public class HttpClientTest extends CoreTest {

    /** Notes each callback as it is entered, and whether any ran off the main thread. */
    static class Recorder<T> extends JsonResponseHandler<T> {
        /**
         * Callbacks in the order they were entered, compared whole against the expected sequence.
         */
        final List<String> calls = new ArrayList<>();
        /**
         * Once any callback runs off the main looper, this stays true.
         */
        boolean offMain;
        String raw;
        String error;
        T parsed;

        Recorder(Class<T> type) {
            super(type);
        }

        private void note(String call) {
            calls.add(call);
            // myLooper() is null on a thread without a looper, which also counts as off the main
            // thread.
            offMain |= Looper.myLooper() != Looper.getMainLooper();
        }

        @Override
        public void onStart() {
            note("start");
            super.onStart();
        }

        @Override
        public void onSuccess(String raw) {
            note("success");
            this.raw = raw;
            super.onSuccess(raw);
        }

        @Override
        public void onParsed(T result) {
            note("parsed");
            parsed = result;
            super.onParsed(result);
        }

        @Override
        public void logError(String message) {
            note("error");
            error = message;
            super.logError(message);
        }

        @Override
        public void onFinish() {
            note("finish");
            super.onFinish();
        }
    }

    /**
     * finish ends every expected sequence, so waiting for it covers both success and error paths.
     */
    private void await(Recorder<?> handler) {
        waitUntil(() -> handler.calls.contains("finish"));
    }

    @Test
    public void replyIsParsedAfterItsTextInOrderAndTheSessionTokenIsSent() {
        login(1);
        server.on("GET core/api3.example/credit/user/records", r -> {
            // Without uid 1 the route answers with an error, so reaching parsed shows the login
            // reached the request.
            if (!"1".equals(r.uid())) {
                return StubServer.no("请先登录");
            }
            JsonObject row = new JsonObject();
            row.addProperty("credit", "+5");
            row.addProperty("message", "每日签到");
            row.addProperty("created_at", "2024-05-01 08:00");
            row.addProperty("from_type", "签到");
            JsonArray rows = new JsonArray();
            rows.add(row);
            return StubServer.ok(rows);
        });
        Recorder<PointsDetailResponse> handler = new Recorder<>(PointsDetailResponse.class);
        ApiRequests.loadPointsRecords(app, 1, handler);
        await(handler);

        // The raw text goes to onSuccess before onParsed gets the parsed object.
        assertEquals(Arrays.asList("start", "success", "parsed", "finish"), handler.calls);
        assertFalse("callbacks run on the main thread", handler.offMain);
        assertTrue(handler.raw.startsWith("{\"status\":\"ok\""));
        assertEquals("ok", handler.parsed.status);
        // The row's message property must come out in messageX.
        assertEquals("每日签到", handler.parsed.data.get(0).messageX);
    }

    @Test
    public void serverErrorAndUnreachableServerGoToLogErrorThenFinish() throws Exception {
        server.on("GET core/api3.example/Invitation/show", r -> {
            // A throwing route gives a 500 reply: the handler gets logError, never success or
            // parsed, then finish, and the message contains 500.
            throw new IllegalStateException("数据库不可用");
        });
        Recorder<ShareCodeResponse> failed = new Recorder<>(ShareCodeResponse.class);
        ApiRequests.loadShareCode(app, failed);
        await(failed);
        assertEquals(Arrays.asList("start", "error", "finish"), failed.calls);
        assertTrue(failed.error, failed.error.contains("500"));

        int closedPort;
        // A port is bound and released at once, and try-with-resources closes the socket before
        // the port is used, so connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // The refused connection must take the same start, error, finish path as the 500.
        AppConfig.serverUrl = "http://127.0.0.1:" + closedPort;
        Recorder<ShareCodeResponse> unreachable = new Recorder<>(ShareCodeResponse.class);
        ApiRequests.loadShareCode(app, unreachable);
        await(unreachable);
        assertEquals(Arrays.asList("start", "error", "finish"), unreachable.calls);
    }

    /** A search word goes into the URL as the user typed it (RequestUrls.buildNewsSearchUrl). */
    @Test
    public void textTypedIntoTheUrlArrivesAsTyped() {
        List<String> words = new ArrayList<>();
        server.on("GET core/api.example/api/newssearch.php", r -> {
            // The word the route reads back must equal the typed one, space and Chinese characters
            // included.
            words.add(r.param("keyword"));
            return StubServer.ok();
        });
        Recorder<NewsSearchResponse> handler = new Recorder<>(NewsSearchResponse.class);
        ApiRequests.searchNews(app, "渭南 美食", 1, handler);
        await(handler);
        assertEquals(Arrays.asList("start", "success", "parsed", "finish"), handler.calls);
        assertEquals(Arrays.asList("渭南 美食"), words);
    }

    /**
     * The scratch card's info: the server reads the uid in the app's encrypted q and answers with an
     * encrypted body, which is no JSON (onParsed gets null) and which ScratchFragment decrypts itself.
     */
    @Test
    public void encryptedQueryAndEncryptedReplyMakeTheRoundTrip() {
        login(1);
        // onQ reads fields from the encrypted q parameter, and encryptJson encrypts the reply
        // body.
        server.onQ("POST core/portal.example/plugin.php?id=cutv_gua:cutv_gua_v1&action=info", r -> {
            JsonObject data = new JsonObject();
            data.addProperty("draw", 2);
            data.addProperty("content", "用户" + r.q("uid") + "今天还有3次机会");
            return server.encryptJson(StubServer.ok(data));
        });
        Recorder<ScratchInfoResponse> handler = new Recorder<>(ScratchInfoResponse.class);
        ApiRequests.loadScratchInfo(app, handler);
        await(handler);

        assertEquals(Arrays.asList("start", "success", "parsed", "finish"), handler.calls);
        // The encrypted body is not JSON, so the parsed result is null, yet parsed is still called
        // and no error is logged.
        assertNull(handler.parsed);
        // Decrypting the raw text with CipherUtils and then parsing it recovers draw 2 and content
        // built from uid 1.
        ScratchInfoResponse info = JsonUtils.fromJson(CipherUtils.decrypt(handler.raw), ScratchInfoResponse.class);
        assertEquals("ok", info.status);
        assertEquals(2, info.data.draw);
        assertEquals("用户1今天还有3次机会", info.data.content);
    }
}
