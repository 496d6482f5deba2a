/*
 * Checks how OkHttpClientManager builds its requests. With the API property set, a URL naming any
 * host is sent to a local JDK HTTP server. The request keeps its path and query, adds the extra
 * parameters and appends common parameters, one of which is a timestamp taken from the corrected
 * server time. Without the property, buildUrl keeps the named host.
 */
package com.prirovia.duobao.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.prirovia.duobao.util.ServerTime;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class OkHttpClientManagerTest {

    /**
     * The local server is created only by the first test. tearDown stops it when it exists and
     * clears the property so later tests see the default host.
     */
    private HttpServer server;

    @After
    public void tearDown() {
        System.clearProperty(OkHttpClientManager.API_PROPERTY);
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void apiSettingRedirectsHostAndKeepsPathQueryAndCommonParams() throws Exception {
        AtomicReference<URI> seen = new AtomicReference<>();
        // Port 0 lets the system choose a free port, which is read back below to build the API
        // address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            seen.set(exchange.getRequestURI());
            // A length of -1 sends a 200 response with no body, and the handler records only the
            // URI it received.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        System.setProperty(OkHttpClientManager.API_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
        // Server time is moved one hour ahead of the local clock, so x_ts should be about now plus
        // 3,600,000 ms.
        ServerTime.getInstance().correctTime(System.currentTimeMillis() + 3_600_000L);

        Response response = OkHttpClientManager.getImmediately(
                "https://api.prizeapp.example/api/prize/7/lotteries?page=2", Collections.singletonMap("before", "9"));

        assertEquals(200, response.code());
        URI uri = seen.get();
        assertEquals("/api/prize/7/lotteries", uri.getPath());
        assertTrue(uri.getQuery(), uri.getQuery().contains("page=2"));
        assertTrue(uri.getQuery(), uri.getQuery().contains("before=9"));
        assertNotNull(uri.getQuery(), param(uri, "x_agent"));
        long ts = Long.parseLong(param(uri, "x_ts"));
        // The timestamp may differ from the expected value by up to a minute, which allows for
        // time passing during the test.
        assertTrue("x_ts is the corrected server time", Math.abs(ts - System.currentTimeMillis() - 3_600_000L) < 60_000L);
    }

    @Test
    public void withoutSettingTheNamedHostIsKept() {
        System.clearProperty(OkHttpClientManager.API_PROPERTY);
        // A null parameter map still builds a URL, and its host stays as written.
        assertEquals("api.shop-service.example",
                OkHttpClientManager.buildUrl("https://api.shop-service.example/api/lotteries", null).host());
    }

    /**
     * This returns the raw text after "name=" in the first matching pair, or null when there is
     * none. The added "=" stops a name from matching a longer name that starts with it. A URI with
     * no query makes split throw a NullPointerException.
     */
    private static String param(URI uri, String name) {
        for (String pair : uri.getQuery().split("&")) {
            if (pair.startsWith(name + "=")) {
                return pair.substring(name.length() + 1);
            }
        }
        return null;
    }
}
