/*
 * Checks ApiClient's request and callback path against a local JDK HttpServer, which the tests
 * point the app at through the "tvportal.server" system property. setUp starts the server on a
 * free port and records each request's URI, body and Token header. A URI containing
 * api_get_my_news gets a 200 JSON chat reply; every other request gets a 500 with a plain body.
 * One test saves a session, loads the chat list, decrypts the q form field to check the fields
 * sent, and checks that onParsed runs on the main looper. The other expects onError, not onParsed,
 * both for the 500 reply and for a port nobody listens on.
 */
package com.belvenix.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.belvenix.app.MyApplication;
import com.belvenix.entity.Auth;
import com.belvenix.entity.ChatResponse;
import com.belvenix.entity.UserResponse;
import com.belvenix.entity.VoteResponse;
import com.belvenix.util.UserSession;
import com.belvenix.util.callback.ObjectResponseHandler;
import com.belvenix.util.crypto.codec.DesCipher;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/** ApiClient → HttpClient2 → 回环服务器：q 的签名、主线程回调、失败走 onError。 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ApiClientTest {

    /**
     * Created and started in setUp, stopped in tearDown, so each test has its own server.
     */
    private HttpServer server;
    /**
     * Atomic because the handler runs on the server's thread while the test reads it; only the
     * latest request is kept, each one overwriting the last.
     */
    private final AtomicReference<String[]> seen = new AtomicReference<>(); // path, body, Token 头

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, and a backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            seen.set(new String[]{ex.getRequestURI().toString(), body, ex.getRequestHeaders().getFirst("Token")});
            // The route is picked by a substring of the whole URI, query included, e.g.
            // "plugin.php?id=portal_shake:api_get_my_news" matches.
            boolean chat = ex.getRequestURI().toString().contains("api_get_my_news");
            byte[] out = (chat ? "{\"status\":\"ok\",\"data\":[{\"fromuid\":\"77\",\"message\":\"hi\"}]}" : "down")
                    .getBytes(StandardCharsets.UTF_8);
            // The declared length is the exact byte count of the reply; closing the body stream
            // afterwards completes the exchange.
            ex.sendResponseHeaders(chat ? 200 : 500, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        // Set after start so getAddress reports the chosen port; ApiClient's requests are expected
        // to arrive at this base URL.
        System.setProperty("tvportal.server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        server.stop(0);
        // Cleared so later tests do not see this test's address.
        System.clearProperty("tvportal.server");
    }

    /**
     * Splits a form string on & and then on the first =; a key without = maps to "", only values
     * are URL-decoded, and a repeated key keeps its last value.
     */
    private static Map<String, String> parse(String query) throws Exception {
        Map<String, String> map = new HashMap<>();
        for (String pair : query.split("&")) {
            String[] kv = pair.split("=", 2);
            map.put(kv[0], URLDecoder.decode(kv.length > 1 ? kv[1] : "", "UTF-8"));
        }
        return map;
    }

    /**
     * Up to 500 rounds of idling the main looper plus a 10 ms sleep, about five seconds in all;
     * idling runs callbacks posted to the main thread, and the loop fails with a message if they
     * never arrive.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no answer delivered", done.getAsBoolean());
    }

    @Test
    public void signedQueryAndParsedAnswerOnMainThread() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // 与登录流程相同：先存 Auth（LoginModel），再存用户信息（loadUserInfo）
        Auth auth = new Auth();
        auth.uid = "42";
        auth.token = "tok42";
        UserSession.saveAuth(ctx, auth);
        // The user comes from JSON shaped like a server reply, and only its data part is saved.
        UserResponse user = new Gson().fromJson("{\"status\":\"ok\",\"data\":{\"uid\":42,\"username\":\"alice\",\"token\":\"tok42\"}}", UserResponse.class);
        UserSession.saveUser(ctx, user.data);

        final AtomicReference<ChatResponse> parsed = new AtomicReference<>();
        final AtomicBoolean onMain = new AtomicBoolean();
        // Page 2 and fuid "77" must come back out of the decrypted q as "2" and "77".
        ApiClient.loadChatList(ctx, 2, "77", new ObjectResponseHandler<ChatResponse>(ChatResponse.class) {
            @Override
            public void onParsed(ChatResponse obj) {
                onMain.set(Looper.myLooper() == Looper.getMainLooper());
                parsed.set(obj);
            }
        });
        await(() -> parsed.get() != null);

        String[] req = seen.get();
        assertEquals("/shake.tvportal.example/plugin.php?id=portal_shake:api_get_my_news", req[0]);
        assertEquals("tok42", req[2]);
        // The body is a form whose q field is encrypted; it decrypts to another form string whose
        // uid of 42 comes from the saved session, not from the call's arguments.
        String q = parse(req[1]).get("q");
        Map<String, String> fields = parse(new DesCipher("DES_KEY_PLACEHOLDER").decryptFromString(q));
        assertEquals("2", fields.get("page"));
        assertEquals("77", fields.get("fuid"));
        assertEquals("42", fields.get("uid"));

        // Set inside onParsed, so it proves the parsed answer was delivered on the main looper.
        assertTrue(onMain.get());
        assertEquals("ok", parsed.get().status);
        assertEquals("hi", parsed.get().data.get(0).message);
    }

    @Test
    public void failedRequestReachesOnError() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // Opening and then closing a socket on port 0 leaves a port with no listener for the
        // second pass.
        int closed;
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        // HTTP 500，再是无人监听的端口
        for (String base : new String[]{System.getProperty("tvportal.server"), "http://127.0.0.1:" + closed}) {
            // On the first pass the setUp server answers 500, because it does that for any URI
            // without api_get_my_news.
            System.setProperty("tvportal.server", base);
            final AtomicReference<String> error = new AtomicReference<>();
            final AtomicBoolean parsedCalled = new AtomicBoolean();
            ApiClient.loadVote(ctx, 1, new ObjectResponseHandler<VoteResponse>(VoteResponse.class) {
                @Override
                public void onParsed(VoteResponse obj) {
                    parsedCalled.set(true);
                }

                @Override
                public void onError(String msg) {
                    // A null message is stored as "", so await's non-null check still ends the
                    // wait.
                    error.set(msg == null ? "" : msg);
                }
            });
            await(() -> error.get() != null);
            // onError alone must be called; a parsed answer on a failing request would fail the
            // test.
            assertFalse(parsedCalled.get());
        }
    }
}
