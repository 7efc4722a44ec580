// Backend endpoints of part P22 (phone core's Retrofit loader, net/NetServer): the events list, sign-up and sign-out, "my events" and event details, computed from the requests and in-memory state.
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class P22Endpoints {

    /** Events by id (fields as EventHomePageData reads them); member_count and is_member are computed. */
    public static final Map<Integer, JSONObject> events = new ConcurrentSkipListMap<>();
    /** Event id -> user tokens signed up. */
    static final Map<Integer, Set<String>> members = new ConcurrentHashMap<>();

    /** Paid apps: app id -> price in coins (the pay sheet's orders are made for these). */
    public static final Map<String, Integer> appPrices = new ConcurrentHashMap<>();
    /** Orders by trade number: user token, app id, and whether the pay server saw them paid. */
    static final Map<String, String[]> orders = new ConcurrentHashMap<>();
    /** "token/appId" of the apps each user owns. */
    public static final Set<String> purchases = ConcurrentHashMap.newKeySet();

    private P22Endpoints() {
    }

    /** Registers the endpoints and returns the backend's base URL. */
    public static String register() {
        String base = LocalBackend.start();
        LocalBackend.route("/api/activity/list", exchange -> list(exchange, false));
        LocalBackend.route("/api/activity/my/list", exchange -> list(exchange, true));
        LocalBackend.route("/api/activity/registration", exchange -> sign(exchange, true));
        LocalBackend.route("/api/activity/un-registration", exchange -> sign(exchange, false));
        LocalBackend.route("/api/activity/info", P22Endpoints::info);
        LocalBackend.route("/api/pay/order/create", P22Endpoints::createOrder);
        LocalBackend.route("/api/pay/order/check", P22Endpoints::checkOrder);
        return base;
    }

    private static JSONObject view(int id, String token) throws JSONException {
        Set<String> signed = members.getOrDefault(id, Set.of());
        return new JSONObject(events.get(id).toString())
                .put("id", id)
                .put("member_count", signed.size())
                .put("is_member", signed.contains(token) ? 1 : 2);
    }

    private static void answer(HttpExchange exchange, int errno, Object data) throws IOException {
        answer(exchange, errno, data, null);
    }

    /** The answer; a sign-up or sign-out answer names its event in activity_id. */
    private static void answer(HttpExchange exchange, int errno, Object data, String activityId) throws IOException {
        try {
            JSONObject body = new JSONObject().put("errno", errno).put("errmsg", errno == 0 ? "ok" : "error " + errno)
                    .putOpt("activity_id", activityId);
            if (data != null) {
                body.put("data", data);
            }
            LocalBackend.sendJson(exchange, 200, body);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** POST user_token, page (from 1), limit: a page of all events, or of those the user signed up for. */
    static void list(HttpExchange exchange, boolean mine) throws IOException {
        Map<String, String> p = LocalBackend.params(exchange);
        String token = p.getOrDefault("user_token", "");
        int page = Math.max(1, Integer.parseInt(p.getOrDefault("page", "1")));
        int limit = Integer.parseInt(p.getOrDefault("limit", "10"));
        JSONArray out = new JSONArray();
        int skip = (page - 1) * limit;
        try {
            for (int id : events.keySet()) {
                if (mine && !members.getOrDefault(id, Set.of()).contains(token)) {
                    continue;
                }
                if (skip-- > 0) {
                    continue;
                }
                if (out.length() == limit) {
                    break;
                }
                out.put(view(id, token));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        answer(exchange, 0, out);
    }

    /** POST user_token, activity_id, cid: 40003 without a user, 40001 for an unknown event, 40004 already signed up, 40007 not signed up. */
    static void sign(HttpExchange exchange, boolean up) throws IOException {
        Map<String, String> p = LocalBackend.params(exchange);
        String token = p.getOrDefault("user_token", "");
        int id = Integer.parseInt(p.getOrDefault("activity_id", "0"));
        if (token.isEmpty()) {
            answer(exchange, 40003, null, String.valueOf(id));
        } else if (!events.containsKey(id)) {
            answer(exchange, 40001, null, String.valueOf(id));
        } else {
            Set<String> signed = members.computeIfAbsent(id, k -> ConcurrentHashMap.newKeySet());
            boolean changed = up ? signed.add(token) : signed.remove(token);
            answer(exchange, changed ? 0 : (up ? 40004 : 40007), null, String.valueOf(id));
        }
    }

    /** POST user_token, activity_id: one event; 40001 when unknown. */
    static void info(HttpExchange exchange) throws IOException {
        Map<String, String> p = LocalBackend.params(exchange);
        int id = Integer.parseInt(p.getOrDefault("activity_id", "0"));
        try {
            if (events.containsKey(id)) {
                answer(exchange, 0, view(id, p.getOrDefault("user_token", "")));
            } else {
                answer(exchange, 40001, null);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** POST user_token, app_id, way, is_bundles: a new order for the app; 40003 without a user, 40001 for an unknown app, 50004 when the user owns it. */
    static void createOrder(HttpExchange exchange) throws IOException {
        Map<String, String> p = LocalBackend.params(exchange);
        String token = p.getOrDefault("user_token", "");
        String appId = p.getOrDefault("app_id", "");
        Integer price = appPrices.get(appId);
        if (token.isEmpty()) {
            answer(exchange, 40003, null);
        } else if (price == null) {
            answer(exchange, 40001, null);
        } else if (purchases.contains(token + "/" + appId)) {
            answer(exchange, 50004, null);
        } else {
            String tradeNo = "T" + (orders.size() + 1) + "-" + appId;
            orders.put(tradeNo, new String[]{token, appId});
            try {
                answer(exchange, 0, new JSONObject().put("trade_no", tradeNo).put("subject", appId)
                        .put("body", "app " + appId).put("total_fee", String.valueOf(price))
                        .put("notify_url", LocalBackend.start() + "/api/pay/notify"));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** POST user_token, app_id: status 1 once the user owns the app, else 0. */
    static void checkOrder(HttpExchange exchange) throws IOException {
        Map<String, String> p = LocalBackend.params(exchange);
        boolean paid = purchases.contains(p.getOrDefault("user_token", "") + "/" + p.getOrDefault("app_id", ""));
        try {
            LocalBackend.sendJson(exchange, 200, new JSONObject().put("errno", 0).put("errmsg", "ok").put("status", paid ? 1 : 0));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
