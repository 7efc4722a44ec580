// Stand-in for the pay server's gateway (billing, not rebuilt): one door, /gateway-u and /gateway-u/<method>, that hands each form call to the pay part that registered its method; unknown methods answer a gateway error.
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class PayGateway {

    /** One gateway method: the answer's "response" object, computed from the form fields and the parsed biz_content. */
    public interface Method {
        JSONObject answer(Map<String, String> params, JSONObject bizContent) throws JSONException;
    }

    private static final Map<String, Method> sMethods = new ConcurrentHashMap<>();
    /** The methods answered so far, in order (what the pay server saw). */
    public static final java.util.List<String> answered = new java.util.concurrent.CopyOnWriteArrayList<>();

    private PayGateway() {
    }

    /** Registers method (e.g. "bytepay.member_product.verify_identity_info") and starts the backend; returns its base URL. */
    public static String register(String method, Method handler) {
        String base = LocalBackend.start();
        sMethods.put(method, handler);
        LocalBackend.route("/gateway-u", PayGateway::handle);
        return base;
    }

    static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = LocalBackend.params(exchange);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.contains("json")) {
            // A JSON body carries the same fields as a form (method, biz_content, ...).
            JSONObject body = LocalBackend.json(exchange);
            for (java.util.Iterator<String> keys = body.keys(); keys.hasNext(); ) {
                String key = keys.next();
                params.putIfAbsent(key, body.optString(key));
            }
        }
        String path = exchange.getRequestURI().getPath();
        String method = params.get("method");
        if ((method == null || method.isEmpty()) && path.startsWith("/gateway-u/")) {
            method = path.substring("/gateway-u/".length());
        }
        Method handler = method == null ? null : sMethods.get(method);
        try {
            JSONObject response;
            if (handler == null) {
                response = new JSONObject().put("code", "GW400404").put("msg", "unknown method " + method);
            } else {
                String biz = params.get("biz_content");
                response = handler.answer(params, biz == null || biz.isEmpty() ? new JSONObject() : new JSONObject(biz));
            }
            LocalBackend.sendJson(exchange, 200, new JSONObject().put("response", response));
            answered.add(method);
        } catch (JSONException e) {
            LocalBackend.sendJson(exchange, 400, "{\"error\":\"biz_content is not JSON\"}");
        }
    }
}
