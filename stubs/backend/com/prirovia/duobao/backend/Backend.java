// Backend stand-in (stubs/backend): a small working replacement for the app's own server, which
// can't be had. JDK HTTP server on 127.0.0.1, JSON by Gson, state in memory (see Store).
package com.prirovia.duobao.backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers every path the app calls, whatever host it named: start() binds a free port of
 * 127.0.0.1 and returns the address to give the app as the "duobao.api" setting.
 */
public class Backend {

    private static final Gson GSON = new Gson();

    public final Store store = new Store();
    /** Every request received, as "METHOD path", oldest first. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private HttpServer server;

    /**
     * Starts the server; returns its address, such as http://127.0.0.1:40123.
     */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * Starts a server and points the app at it through the "duobao.api" setting.
     */
    public static Backend startForApp() throws IOException {
        Backend backend = new Backend();
        System.setProperty("duobao.api", backend.start());
        return backend;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        byte[] body = read(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(body, StandardCharsets.UTF_8), params);
        }
        requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
        Object reply;
        try {
            reply = store.answer(exchange.getRequestMethod(), exchange.getRequestURI().getPath(), params);
        } catch (RuntimeException e) {
            reply = Store.error(1, "bad request: " + e.getMessage());
        }
        byte[] out = reply == null ? "not found".getBytes(StandardCharsets.UTF_8)
                : GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply == null ? "text/plain" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void parse(String query, Map<String, String> into) throws UnsupportedEncodingException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }
}
