// Stand-in for the app's own backend (account, forum, store, devices, ... servers that can't be had): a JDK HttpServer on 127.0.0.1 at a free port; each endpoint class registers its endpoints with route() from its own file in stubs/backend/.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.Executors;

public final class LocalBackend {
    /** Bodies read so far, per exchange (HttpExchange attributes are shared by the whole context). */
    private static final Map<HttpExchange, String> sBodies = new ConcurrentHashMap<>();
    /** Path prefix -> handler; the longest matching prefix answers a request. */
    private static final Map<String, HttpHandler> sRoutes = new ConcurrentSkipListMap<>();
    private static HttpServer sServer;

    private LocalBackend() {
    }

    /** Starts the server once; returns its base URL "http://127.0.0.1:PORT". */
    public static synchronized String start() {
        if (sServer == null) {
            try {
                HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
                server.createContext("/", LocalBackend::dispatch);
                server.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "LocalBackend");
                    t.setDaemon(true);
                    return t;
                }));
                server.start();
                sServer = server;
            } catch (IOException e) {
                throw new IllegalStateException("cannot start the local backend", e);
            }
        }
        return "http://127.0.0.1:" + sServer.getAddress().getPort();
    }

    /** Registers the handler of every path starting with pathPrefix (e.g. "/im/friendship/"). */
    public static void route(String pathPrefix, HttpHandler handler) {
        sRoutes.put(pathPrefix, handler);
    }

    /** Answers a request by its route; a headset's LAN server played by a test answers with it too. */
    public static void dispatch(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String best = null;
        for (String prefix : sRoutes.keySet()) {
            if (path.startsWith(prefix) && (best == null || prefix.length() > best.length())) {
                best = prefix;
            }
        }
        try {
            if (best == null) {
                sendJson(exchange, 404, "{\"error\":\"no endpoint for " + path.replace("\"", "") + "\"}");
            } else {
                sRoutes.get(best).handle(exchange);
            }
        } catch (RuntimeException e) {
            sendJson(exchange, 500, "{\"error\":\"" + String.valueOf(e).replace("\"", "'") + "\"}");
        } finally {
            sBodies.remove(exchange);
            exchange.close();
        }
    }

    /** The request body as text (read once, then kept on the exchange). */
    public static String body(HttpExchange exchange) throws IOException {
        String cached = sBodies.get(exchange);
        if (cached != null) {
            return cached;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        }
        String body = new String(out.toByteArray(), StandardCharsets.UTF_8);
        sBodies.put(exchange, body);
        return body;
    }

    /** Query parameters, plus the form fields of an application/x-www-form-urlencoded body. */
    public static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        parseUrlEncoded(exchange.getRequestURI().getRawQuery(), params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseUrlEncoded(body(exchange), params);
        }
        return params;
    }

    /** The JSON body as an org.json object (empty object for an empty body). */
    public static org.json.JSONObject json(HttpExchange exchange) throws IOException {
        String body = body(exchange).trim();
        try {
            return body.isEmpty() ? new org.json.JSONObject() : new org.json.JSONObject(body);
        } catch (org.json.JSONException e) {
            throw new IllegalArgumentException("body is not a JSON object: " + body, e);
        }
    }

    public static void sendJson(HttpExchange exchange, int status, Object json) throws IOException {
        byte[] bytes = String.valueOf(json).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private static void parseUrlEncoded(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }
}
