// Stand-in for the app's stargate server (commands the headset starts and the phone finishes): keeps each command's request, its sender's account (the passport session of its X-Tt-Token), its answer and whether it was read in memory; query answers a request not yet read (type 0) or the answer given (type 1); a pull (type 0, no uuid) answers the oldest waiting request of the signed-in user's account.
package backend;

import com.bytedance.sdk.account.impl.PassportServer;
import com.ss.android.account.BDAccountUserEntity;
import com.sun.net.httpserver.HttpExchange;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class StargateEndpoints {
    /** Requests by uuid, in StargateCommandData's fields. */
    static final Map<String, JSONObject> requests = new ConcurrentHashMap<>();
    /** Answers by uuid, as the phone sent them. */
    public static final Map<String, JSONObject> answers = new ConcurrentHashMap<>();
    public static final Set<String> read = ConcurrentHashMap.newKeySet();
    /** The account (passport user id) each request was sent from, in the order sent. */
    static final Map<String, Long> owners = java.util.Collections.synchronizedMap(new java.util.LinkedHashMap<>());

    private StargateEndpoints() {
    }

    /** Registers the endpoints and returns the backend's base URL. */
    public static String register() {
        String base = LocalBackend.start();
        LocalBackend.route("/api/stargate/request", StargateEndpoints::request);
        LocalBackend.route("/api/stargate/query", StargateEndpoints::query);
        LocalBackend.route("/api/stargate/callback", StargateEndpoints::callback);
        LocalBackend.route("/api/stargate/haveRead", exchange -> {
            read.add(LocalBackend.json(exchange).optString("uuid"));
            LocalBackend.sendJson(exchange, 200, "{\"code\":\"0\",\"em\":\"\",\"et\":\"\"}");
        });
        LocalBackend.route("/api/tea/event/report", exchange -> LocalBackend.sendJson(exchange, 200, "{\"code\":0}"));
        return base;
    }

    /** A device sends a command (scene, payload, extra, ver); answers that it was taken (data: {code: 0}). */
    private static void request(HttpExchange exchange) throws IOException {
        JSONObject body = LocalBackend.json(exchange);
        String uuid = body.optString("id", UUID.randomUUID().toString());
        try {
            requests.put(uuid, new JSONObject().put("code", 0).put("scene", body.optString("scene"))
                    .put("payload", body.optString("payload", "{}")).put("extra", body.optString("extra", "{}"))
                    .put("ver", body.optString("ver")).put("id", uuid));
            BDAccountUserEntity sender = PassportServer.userOfSession(exchange.getRequestHeaders().getFirst("X-Tt-Token"));
            if (sender != null) {
                owners.put(uuid, sender.userId);
            }
            LocalBackend.sendJson(exchange, 200, new JSONObject().put("code", 0).put("em", "").put("et", "").put("data", new JSONObject().put("code", 0)));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void query(HttpExchange exchange) throws IOException {
        JSONObject body = LocalBackend.json(exchange);
        String uuid = body.optString("uuid");
        if (uuid.isEmpty() && !"1".equals(body.optString("type"))) {
            uuid = waitingFor(PassportServer.userOfSession(exchange.getRequestHeaders().getFirst("X-Tt-Token")));
        }
        JSONObject found = "1".equals(body.optString("type")) ? answers.get(uuid)
                : read.contains(uuid) ? null : requests.get(uuid);
        try {
            LocalBackend.sendJson(exchange, 200, new JSONObject().put("code", found == null ? 1 : 0)
                    .put("em", found == null ? "no command" : "").put("et", "").put("data", found));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The oldest request of the user's account that is neither read nor answered; "" for none (or no user). */
    private static String waitingFor(BDAccountUserEntity user) {
        synchronized (owners) {
            for (Map.Entry<String, Long> e : owners.entrySet()) {
                if (user != null && e.getValue() == user.userId && !read.contains(e.getKey()) && !answers.containsKey(e.getKey())) {
                    return e.getKey();
                }
            }
        }
        return "";
    }

    /** The phone's answer to a command (StargateCommandData's fields). */
    private static void callback(HttpExchange exchange) throws IOException {
        JSONObject body = LocalBackend.json(exchange);
        answers.put(body.optString("id"), body);
        LocalBackend.sendJson(exchange, 200, "{\"code\":0,\"em\":\"\",\"et\":\"\"}");
    }
}
