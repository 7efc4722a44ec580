// Stand-in for the forum server's content and interaction endpoints, part P18: posts published here are kept in
// memory and served back as the forum's BeanContentItem, with the likes and favourites users give them.
package backend;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * POST /ttarch/api/content/v1/content/create?app_id=..: JSON {name, content, abstract, item_type, category_id,
 * user_id} (the fields of BeanContentItem.Content; the app's CreateParamBean is not in the tree yet); a post with neither title nor text is refused (err_no 1, "content is empty"), otherwise it is stored and
 * {"err_no":0,"data":{"item_id":..}} answers.
 * GET /ttarch/api/content/v1/content/get?app_id=..&item_id=..: BaseBean {"err_no", "err_msg", "data": BeanContentItem}
 * of the post (err_no 404 for an unknown id), its interact_status counting the likes and favourites given.
 * POST /ttarch/api/interact/v1/{like,collect}/{create,cancel}?app_id=..: JSON ItemCommonParamBean {item_id, item_type}
 * plus the user_id header or field; likes or unlikes, favourites or unfavourites the post for that user.
 */
public final class P18Endpoints {
    private static final AtomicLong sIds = new AtomicLong(7000000000000000000L);
    /** Posts by item id: the content fields as the forum stores them. */
    private static final Map<String, JSONObject> sPosts = new ConcurrentHashMap<>();
    /** Users who liked, and who collected, each post. */
    private static final Map<String, Set<String>> sLikes = new ConcurrentHashMap<>();
    private static final Map<String, Set<String>> sCollects = new ConcurrentHashMap<>();
    private static boolean sRegistered;

    private P18Endpoints() {
    }

    /** Registers the endpoints; returns the server's base URL. */
    public static synchronized String register() {
        if (!sRegistered) {
            sRegistered = true;
            LocalBackend.route("/ttarch/api/content/v1/content/create", P18Endpoints::create);
            LocalBackend.route("/ttarch/api/content/v1/content/get", P18Endpoints::get);
            LocalBackend.route("/ttarch/api/interact/v1/like/", exchange -> interact(exchange, sLikes));
            LocalBackend.route("/ttarch/api/interact/v1/collect/", exchange -> interact(exchange, sCollects));
        }
        return LocalBackend.start();
    }

    private static void create(HttpExchange exchange) throws IOException {
        JSONObject body = LocalBackend.json(exchange);
        String name = body.optString("name").trim();
        String text = body.optString("content").trim();
        if (name.isEmpty() && text.isEmpty()) {
            answer(exchange, 1, "content is empty", null);
            return;
        }
        String itemId = String.valueOf(sIds.incrementAndGet());
        long now = System.currentTimeMillis() / 1000;
        JSONObject post = new JSONObject();
        try {
            post.put("item_id", itemId)
                    .put("item_type", body.optInt("item_type", 2))
                    .put("app_id", parseInt(LocalBackend.params(exchange).get("app_id")))
                    .put("name", name)
                    .put("content", text)
                    .put("abstract", body.optString("abstract", text.length() > 60 ? text.substring(0, 60) : text))
                    .put("category_id", body.optString("category_id"))
                    .put("user_id", userOf(exchange, body))
                    .put("create_time", now)
                    .put("update_time", now)
                    .put("status", 1)
                    .put("version", 1);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        sPosts.put(itemId, post);
        answer(exchange, 0, "", new JSONObject(Map.of("item_id", itemId)));
    }

    private static void get(HttpExchange exchange) throws IOException {
        String itemId = LocalBackend.params(exchange).get("item_id");
        JSONObject post = itemId == null ? null : sPosts.get(itemId);
        if (post == null) {
            answer(exchange, 404, "item not found", null);
            return;
        }
        String user = userOf(exchange, new JSONObject());
        Set<String> likes = sLikes.getOrDefault(itemId, Set.of());
        Set<String> collects = sCollects.getOrDefault(itemId, Set.of());
        JSONObject item = new JSONObject();
        try {
            JSONArray categories = new JSONArray();
            if (!post.optString("category_id").isEmpty()) {
                categories.put(new JSONObject().put("category_id", post.optString("category_id")));
            }
            item.put("content", post)
                    .put("categories", categories)
                    .put("content_count", new JSONObject().put("child_count", 0).put("view_count", 0))
                    .put("interact_status", new JSONObject()
                            .put("like_count", likes.size()).put("is_like", likes.contains(user))
                            .put("collect_count", collects.size()).put("is_collect", collects.contains(user))
                            .put("comment_count", 0))
                    .put("user", new JSONObject().put("user_id", post.optString("user_id")));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        answer(exchange, 0, "", item);
    }

    /** .../create adds the user to the post's set, .../cancel removes them. */
    private static void interact(HttpExchange exchange, Map<String, Set<String>> sets) throws IOException {
        JSONObject body = LocalBackend.json(exchange);
        String itemId = body.optString("item_id");
        if (!sPosts.containsKey(itemId)) {
            answer(exchange, 404, "item not found", null);
            return;
        }
        Set<String> users = sets.computeIfAbsent(itemId, k -> ConcurrentHashMap.newKeySet());
        String user = userOf(exchange, body);
        if (exchange.getRequestURI().getPath().endsWith("/cancel")) {
            users.remove(user);
        } else {
            users.add(user);
        }
        answer(exchange, 0, "", null);
    }

    private static String userOf(HttpExchange exchange, JSONObject body) {
        String header = exchange.getRequestHeaders().getFirst("user_id");
        return body.optString("user_id", header == null ? "0" : header);
    }

    private static int parseInt(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static void answer(HttpExchange exchange, int errNo, String errMsg, Object data) throws IOException {
        JSONObject out = new JSONObject();
        try {
            out.put("err_no", errNo).put("err_msg", errMsg).put("cursor", "").put("has_more", false);
            if (data != null) {
                out.put("data", data);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        LocalBackend.sendJson(exchange, 200, out);
    }
}
