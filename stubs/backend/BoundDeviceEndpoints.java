// Backend endpoints of the devices page: the headsets bound to each signed-in account (by login token),
// kept in memory; /getStatus lists them, /loginBindSn binds one under its model's name (the maker's models, by the
// serial's code) or, with action 0, removes one from the account. A token the
// passport stand-in issued at a sign-in is a signed-in account, with no headsets until one is bound.
package backend;

import com.bytedance.sdk.account.impl.PassportServer;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BoundDeviceEndpoints {
    /** Login token -> serial number -> the headset's entry (sn, productName, status, battery, ...). */
    public static final Map<String, Map<String, JSONObject>> bound = new ConcurrentHashMap<>();
    /** The maker's headset models: serial code (the five characters after a serial number's first, the app's snCode) -> model name. */
    private static final Map<String, String> models = new ConcurrentHashMap<>();

    private BoundDeviceEndpoints() {
    }

    /** Adds a headset model (the maker makes them; the app only reads their names off the headsets bound). */
    public static void addModel(String snCode, String name) {
        models.put(snCode, name);
    }

    /** Registers the endpoints and returns the backend's base URL. */
    public static String register() {
        String base = LocalBackend.start();
        LocalBackend.route("/getStatus", BoundDeviceEndpoints::getStatus);
        LocalBackend.route("/loginBindSn", BoundDeviceEndpoints::loginBindSn);
        return base;
    }

    private static void answer(HttpExchange exchange, String retCode, String retMsg, Object data) throws IOException {
        try {
            JSONObject body = new JSONObject().put("ret_code", retCode).put("ret_msg", retMsg);
            if (data != null) {
                body.put("data", data);
            }
            LocalBackend.sendJson(exchange, 200, body);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Form {token}: the account's headsets as data.iot. */
    static void getStatus(HttpExchange exchange) throws IOException {
        Map<String, JSONObject> devices = signedIn(LocalBackend.params(exchange).getOrDefault("token", ""));
        if (devices == null) {
            answer(exchange, "fail", "not signed in", null);
            return;
        }
        try {
            JSONArray iot = new JSONArray();
            for (JSONObject device : devices.values()) {
                iot.put(new JSONObject(device.toString()));
            }
            answer(exchange, "success", "", new JSONObject().put("timestamp", String.valueOf(System.currentTimeMillis())).put("iot", iot));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Form {sn, token, action}: action 0 takes the headset off the account; any other action binds it. */
    static void loginBindSn(HttpExchange exchange) throws IOException {
        Map<String, String> params = LocalBackend.params(exchange);
        String sn = params.getOrDefault("sn", "");
        Map<String, JSONObject> devices = signedIn(params.getOrDefault("token", ""));
        if (devices == null || sn.isEmpty()) {
            answer(exchange, "fail", "not signed in", null);
        } else if ("0".equals(params.get("action"))) {
            boolean removed = devices.remove(sn) != null;
            answer(exchange, removed ? "success" : "fail", removed ? "" : "headset " + sn + " is not bound", null);
        } else {
            try {
                String model = sn.length() < 6 ? null : models.get(sn.substring(1, 6));
                devices.putIfAbsent(sn, new JSONObject().put("sn", sn).put("productName", model).put("status", "OFFLINE")
                        .put("createTime", System.currentTimeMillis()));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            answer(exchange, "success", "", null);
        }
    }

    /** The headsets of the token's account: its entry, or a new empty one for a token of a passport sign-in; null for another token. */
    private static Map<String, JSONObject> signedIn(String token) {
        Map<String, JSONObject> devices = bound.get(token);
        return devices != null || PassportServer.userOfSession(token) == null ? devices : account(token);
    }

    /** The account's entry, created empty on first use. */
    public static Map<String, JSONObject> account(String token) {
        return bound.computeIfAbsent(token, t -> new ConcurrentSkipListMap<>());
    }
}
