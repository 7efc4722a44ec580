// Backend replacement for the hybrid pages' resource CDN (/obj/...): serves published page resources with an ETag
// and a max-age, and answers a conditional request for an unchanged resource with 304. Also the JS bridge SDK's page
// config (GET /client_auth/js_sdk/config/v1/?partner_domain=&client_id=): the protected methods allowed to pages on
// that host ({"message":"success","data":{call, info, event}}), "no config" for a host nothing was allowed for.
package backend;

import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class HybridResourceEndpoints {
    private static final class Resource {
        final byte[] bytes;
        final String contentType;
        final int maxAgeSeconds;
        final String etag;

        Resource(byte[] bytes, String contentType, int maxAgeSeconds) {
            this.bytes = bytes;
            this.contentType = contentType;
            this.maxAgeSeconds = maxAgeSeconds;
            this.etag = "\"" + sha1(bytes) + "\"";
        }
    }

    private static final Map<String, Resource> RESOURCES = new ConcurrentHashMap<>();
    private static final Map<String, List<String>> BRIDGE_CALLS = new ConcurrentHashMap<>();

    private HybridResourceEndpoints() {
    }

    public static void register() {
        LocalBackend.route("/obj/", HybridResourceEndpoints::serve);
        LocalBackend.route("/client_auth/js_sdk/config/v1/", HybridResourceEndpoints::bridgeConfig);
    }

    /** Allows pages on a host these protected bridge methods. */
    public static void allowBridgeCalls(String host, String... methods) {
        BRIDGE_CALLS.put(host, Arrays.asList(methods));
    }

    private static void bridgeConfig(HttpExchange exchange) throws IOException {
        List<String> calls = BRIDGE_CALLS.get(String.valueOf(LocalBackend.params(exchange).get("partner_domain")));
        LocalBackend.sendJson(exchange, 200, new org.json.JSONObject(calls == null ? Map.of("message", "no config")
                : Map.of("message", "success", "data", Map.of("call", calls, "info", List.of(), "event", List.of()))));
    }

    /** Publishes (or replaces) the resource at a path under /obj/. */
    public static void publish(String path, String contentType, byte[] bytes, int maxAgeSeconds) {
        RESOURCES.put(path, new Resource(bytes, contentType, maxAgeSeconds));
    }

    private static void serve(HttpExchange exchange) throws IOException {
        Resource resource = RESOURCES.get(exchange.getRequestURI().getPath());
        if (resource == null || !"GET".equals(exchange.getRequestMethod())) {
            LocalBackend.sendJson(exchange, 404, "{\"error\":\"no such resource\"}");
            return;
        }
        exchange.getResponseHeaders().set("ETag", resource.etag);
        exchange.getResponseHeaders().set("Cache-Control", "max-age=" + resource.maxAgeSeconds);
        if (resource.etag.equals(exchange.getRequestHeaders().getFirst("If-None-Match"))) {
            exchange.sendResponseHeaders(304, -1);
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", resource.contentType);
        exchange.sendResponseHeaders(200, resource.bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(resource.bytes);
        }
    }

    private static String sha1(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(bytes)) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
