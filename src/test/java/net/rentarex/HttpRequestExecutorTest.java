/*
 * Tests for HttpRequestExecutor against a JDK HttpServer on loopback. One handler records each
 * request's path, X-Online-Host and Host into seen, redirects /moved to /echo, and echoes the
 * posted body for every other path. The tests check result codes, the per-attempt reports,
 * redirect handling under allowRedirect, the maxResponseSize limit, retries against a refused
 * port, the no-network case and URL parsing. setUp starts a fresh server and SdkInfo before each
 * test, and tearDown stops the server and resets the static NetworkState.enableOnlineHost flag.
 */
package net.rentarex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Runs without an app manifest; Robolectric still gives an Application for SdkInfo and a shadowed
 * ConnectivityManager for the no-network case.
 */
@RunWith(RobolectricTestRunner.class)
@Config(manifest = Config.NONE)
public class HttpRequestExecutorTest {

    private HttpServer server;
    /**
     * Set only after the server starts; the handler reads it at request time to build the redirect
     * Location.
     */
    private String base;
    /** Path, X-Online-Host and Host of each request the server got. */
    private final List<String> seen = Collections.synchronizedList(new ArrayList<String>());

    @Before
    public void setUp() throws Exception {
        // SdkInfo is initialized with the test application and a key before any request is built.
        SdkInfo.init(RuntimeEnvironment.getApplication(), "test-key");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // /moved redirects to /echo; every other path answers the posted body
        server.createContext("/", exchange -> {
            // getPath drops any query, so the entries in seen hold only the path.
            String path = exchange.getRequestURI().getPath();
            // A missing header comes back from getFirst as null, and string concatenation records
            // it as "null".
            seen.add(path + " " + exchange.getRequestHeaders().getFirst("X-Online-Host")
                    + " " + exchange.getRequestHeaders().getFirst("Host"));
            // The body is read in full before replying, for /moved too.
            byte[] body = readAll(exchange.getRequestBody());
            if (path.equals("/moved")) {
                exchange.getResponseHeaders().add("Location", base + "/echo");
                // A length of -1 sends the 302 with no body.
                exchange.sendResponseHeaders(302, -1);
            } else {
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        // The URL is built from the port actually bound, since the server was created on port 0.
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
        // The flag is static, so the redirect test's true value would otherwise carry into later
        // tests.
        NetworkState.enableOnlineHost = false;
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1; the stream is left open for the
     * exchange to close.
     */
    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    @Test
    public void postsBodyAndGetsTheAnswer() throws Exception {
        HttpRequest request = HttpRequestExecutor.createRequest(base + "/echo", "hello".getBytes("UTF-8"));
        HttpResult result = HttpRequestExecutor.execute2(request);

        // Success is code 0, with exactly one report whose resultCode is also 0.
        assertEquals(0, result.code);
        assertEquals("hello", new String(result.body, "UTF-8"));
        assertEquals(1, request.reports.size());
        assertEquals(0, request.reports.get(0).resultCode);
    }

    @Test
    public void redirectIsFollowedOrRefusedByAllowRedirect() throws Exception {
        // Enabled so that X-Online-Host is sent and can be checked in seen.
        NetworkState.enableOnlineHost = true;
        byte[] body = "moved".getBytes("UTF-8");
        HttpRequest followed = HttpRequestExecutor.createRequest(base + "/moved", body);
        HttpResult result = HttpRequestExecutor.execute2(followed);

        assertEquals(0, result.code);
        assertArrayEquals(body, result.body);
        // the resolved address is sent the Host header; the hop to /echo names the redirect URL's
        // host and port as X-Online-Host and as Host
        String hop = base.substring(7);
        assertEquals(Arrays.asList("/moved 127.0.0.1 127.0.0.1", "/echo " + hop + " " + hop), seen);
        // the redirect hop itself is not reported
        assertEquals(1, followed.reports.size());

        // Cleared so the next assertion sees only the refused request's traffic.
        seen.clear();
        HttpRequest refused = HttpRequestExecutor.createRequest(base + "/moved", body);
        refused.allowRedirect = false;
        result = HttpRequestExecutor.execute2(refused);

        // With redirects refused, the 302 gives code -7, and /echo is never requested.
        assertEquals(-7, result.code);
        assertEquals(Arrays.asList("/moved 127.0.0.1 127.0.0.1"), seen);
    }

    @Test
    public void bodyAtMaxResponseSizeIsTooLong() throws Exception {
        HttpRequest request = HttpRequestExecutor.createRequest(base + "/echo", new byte[100]);
        // The body is exactly 100 bytes against a limit of 100, and the result is -1: a body equal
        // to the maximum already counts as too long.
        request.maxResponseSize = 100;
        assertEquals(-1, HttpRequestExecutor.execute2(request).code);
    }

    @Test
    public void closedPortGivesItsCodeAfterTheRetries() throws Exception {
        // Binds a free loopback port and closes it at once, so connecting to that port is refused.
        ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        String url = "http://127.0.0.1:" + socket.getLocalPort() + "/x";
        socket.close();
        HttpRequest request = HttpRequestExecutor.createRequest(url, new byte[] {1});
        // One first attempt plus 2 retries gives the 3 reports checked below.
        request.maxRetries = 2;
        HttpResult result = HttpRequestExecutor.execute2(request);

        // httpclient 4.5's DefaultHttpClient throws the refusal as a plain ConnectException
        assertEquals(-12, result.code);
        assertEquals(3, request.reports.size());
        // targets in turn: the resolved address (with a Host header), the host itself, the address
        assertTrue(request.reports.get(0).useHostHeader);
        assertFalse(request.reports.get(1).useHostHeader);
        assertTrue(request.reports.get(2).useHostHeader);
        // The last attempt's report records the failure.
        assertEquals(1, request.reports.get(2).failed);

        // no network: -4 at the first attempt
        Context app = RuntimeEnvironment.getApplication();
        // With no active network, the fresh request ends at -4 after a single report, with no
        // retries.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        request = HttpRequestExecutor.createRequest(url, new byte[] {1});
        assertEquals(-4, HttpRequestExecutor.execute2(request).code);
        assertEquals(1, request.reports.size());
    }

    @Test
    public void httpsUrlIsSecureAndAMalformedUrlIsRefused() throws Exception {
        // An upper-case scheme still marks the request secure, and a URL without a port gives the
        // single port entry -1.
        HttpRequest request = HttpRequestExecutor.createRequest("HTTPS://example.com/x", null);
        assertTrue(request.secure);
        assertArrayEquals(new int[] {-1}, request.ports);
        try {
            // An empty URL must throw RequestException; fail() is reached only if it does not.
            HttpRequestExecutor.createRequest("", null);
            fail();
        } catch (RequestException expected) {
        }
    }
}
