// Stand-in for the app store server, part P23: a catalogue of apps kept in memory (added with addApp), its
// ranking and category pages, the users' comments and scores, and orders, which stay unpaid unless a test's own
// call marks the app paid (billing is not rebuilt).
package backend;

import com.bytedance.sdk.account.impl.PassportServer;
import com.ss.android.account.BDAccountUserEntity;
import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Answers are the store's envelope {"errno", "errmsg", "data"}; pages add "total" (the number of pages).
 * GET /api/store/app/info?app_id=: the app page's AppInfo (app_name, price, currency, pay, comment score; errno 404 for
 * an unknown app).
 * GET /api/store/ranking?rank_type=&page=&limit=: rank_type 2 orders by downloads, 1 by average score.
 * GET /api/store/category/list?type=&tag_id=&page=&limit=: the apps of a category (and tag, when not -1).
 * GET /api/store/app/ugc?app_id=: AppDetailUgcBean {list: [{type, title, resource {url, image_url}}]}, the app's posts
 * added with addUgc (an empty list when none).
 * GET /api/store/comment/list?app_id=&page=&limit=: CommentList {score_count, complex_score, page_total, content}.
 * GET /api/store/comment/mine?app_id=&user_unique_id=: the user's own Comment (errno 0 and no data when there is none).
 * POST /api/store/comment/score|add|update (form: app_id, stars 1-5, comment, user_unique_id, username, icon_url).
 * GET /api/store/search?keywords=: {"ret_code": "success", "data": {"contents": [app JSON as text]}}, the apps whose
 * name holds the words (ignoring case).
 * GET /api/store/home: the store home's sections; GET /api/store/category: the categories and their tags;
 * GET /api/store/bundles/list?id=: the bundles put in that featured section with addBundle.
 * POST /api/store/order/create (form: app_id): {"paid": ..} for the app, false unless setPaid was called.
 * The forum server's account and promotion calls of the phone pages, answered {"code", "messages", "data"}:
 * POST /api/sys/app/getUser (form: token): the forum Authorization of the account token (one per token), and the forum
 * role put for the token's passport account with setForumRole ("member" when none).
 * GET /api/sys/back/promote/geturl (header Authorization): {"imageUrl"} of the promotion poster set with
 * setPromotionImage (code 401 for an unknown Authorization, 404 when none is set); GET /api/sys/back/promote/image: it.
 * POST /api/account/cancel/check (form: userId): whether the account may be deleted (see blockDeletion).
 * GET /api/duiba/avoidloginurl?app_id=: the forum envelope {"err_no", "err_msg", "data"} with the points mall's
 * sign-in-free link for that app id, a new one-time ticket each call (err_no 400 without an app id).
 * GET /punch/h5/v1/share?activity_id=&award_id=: the check-in share card set with setPunchShare (errno 404 for none).
 */
public final class P23Endpoints {
    private static final List<JSONObject> sApps = new CopyOnWriteArrayList<>();
    /** Comments by app id, newest first. */
    private static final Map<String, List<JSONObject>> sComments = new ConcurrentHashMap<>();
    private static final Set<String> sPaid = ConcurrentHashMap.newKeySet();
    /** The apps' posts (videos, articles) by app id, in the order added. */
    private static final Map<String, List<JSONObject>> sUgc = new ConcurrentHashMap<>();
    private static final AtomicInteger sCommentIds = new AtomicInteger(1);
    private static boolean sRegistered;
    /** Bundles by featured section id. */
    private static final Map<String, List<JSONObject>> sBundles = new ConcurrentHashMap<>();
    /** Forum Authorization -> the account token it was issued for. */
    private static final Map<String, String> sForumAuth = new ConcurrentHashMap<>();
    private static volatile byte[] sPromotionImage;
    /** Accounts that still hold something keeping them from deletion: user id -> why. */
    private static final Map<String, String> sDeletionBlocks = new ConcurrentHashMap<>();
    /** Forum roles by account phone number (+86...), as the forum's admins gave them; "member" for anyone else. */
    private static final Map<String, String> sForumRoles = new ConcurrentHashMap<>();
    /** Check-in share cards by "activity id/award id". */
    private static final Map<String, JSONObject> sPunchShares = new ConcurrentHashMap<>();

    private P23Endpoints() {
    }

    /** Registers the endpoints; returns the server's base URL. */
    public static synchronized String register() {
        if (!sRegistered) {
            sRegistered = true;
            LocalBackend.route("/api/store/app/info", P23Endpoints::appInfo);
            LocalBackend.route("/api/store/app/ugc", P23Endpoints::ugc);
            LocalBackend.route("/api/store/ranking", P23Endpoints::ranking);
            LocalBackend.route("/api/store/category/list", P23Endpoints::category);
            LocalBackend.route("/api/store/comment/list", P23Endpoints::comments);
            LocalBackend.route("/api/store/comment/mine", P23Endpoints::mine);
            LocalBackend.route("/api/store/comment/score", exchange -> comment(exchange, false));
            LocalBackend.route("/api/store/comment/add", exchange -> comment(exchange, true));
            LocalBackend.route("/api/store/comment/update", exchange -> comment(exchange, true));
            LocalBackend.route("/api/store/order/create", P23Endpoints::order);
            LocalBackend.route("/api/store/search", P23Endpoints::search);
            LocalBackend.route("/api/store/home", P23Endpoints::home);
            LocalBackend.route("/api/store/category", P23Endpoints::categories);
            LocalBackend.route("/api/store/bundles/list", P23Endpoints::bundles);
            LocalBackend.route("/api/sys/app/getUser", P23Endpoints::forumUser);
            LocalBackend.route("/api/sys/back/promote/geturl", P23Endpoints::promotion);
            LocalBackend.route("/api/sys/back/promote/image", P23Endpoints::promotionImage);
            LocalBackend.route("/api/account/cancel/check", P23Endpoints::accountCheck);
            LocalBackend.route("/api/duiba/avoidloginurl", P23Endpoints::duibaUrl);
            LocalBackend.route("/punch/h5/v1/share", P23Endpoints::punchShare);
        }
        return LocalBackend.start();
    }

    /** Puts an app in the catalogue (price in coins, 0 for free). */
    public static void addApp(String id, String name, int price, String currency, int category, int tag, int downloads) {
        try {
            sApps.add(new JSONObject().put("detail_id", id).put("id", id).put("app_info", id).put("name", name)
                    .put("icon", "").put("icon_url", "").put("price", price).put("currency", currency).put("discount_before", "")
                    .put("category", category).put("tag", tag).put("downloads", downloads));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Puts a post about the app on its page (type 3: a video) linking url, with its picture. */
    public static void addUgc(String appId, int type, String title, String url, String imageUrl) {
        try {
            sUgc.computeIfAbsent(appId, k -> new CopyOnWriteArrayList<>()).add(new JSONObject().put("type", type)
                    .put("title", title).put("resource", new JSONObject().put("url", url).put("image_url", imageUrl)));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void ugc(HttpExchange exchange) throws IOException {
        List<JSONObject> list = sUgc.getOrDefault(LocalBackend.params(exchange).get("app_id"), List.of());
        try {
            answer(exchange, 0, "", new JSONObject().put("list", new JSONArray(list)), null);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** What the billing service would report after a real payment; only a test calls this. */
    public static void setPaid(String appId) {
        sPaid.add(appId);
    }

    /** The promotion poster (image bytes) the forum server hands out; null for none. */
    public static void setPromotionImage(byte[] image) {
        sPromotionImage = image;
    }

    /** Marks the account [userId] as holding something that keeps it from deletion (orders, devices, ...). */
    public static void blockDeletion(String userId, String reason) {
        sDeletionBlocks.put(userId, reason);
    }

    /** The share card of a check-in activity's award (background_src, qr_images, clock_in_nums, award_type, ...). */
    public static void setPunchShare(String activityId, String awardId, JSONObject info) {
        sPunchShares.put(activityId + "/" + awardId, info);
    }

    /** Gives the forum account of this phone number a role (a moderator's "admin", ...). */
    public static void setForumRole(String mobile, String role) {
        sForumRoles.put(PassportServer.normalize(mobile), role);
    }

    /** Puts a bundle (BundlesListDataBean JSON) in the featured section [featuredId]. */
    public static void addBundle(String featuredId, JSONObject bundle) {
        sBundles.computeIfAbsent(featuredId, k -> new CopyOnWriteArrayList<>()).add(bundle);
    }

    public static void reset() {
        sBundles.clear();
        sPunchShares.clear();
        sDeletionBlocks.clear();
        sApps.clear();
        sComments.clear();
        sUgc.clear();
        sPaid.clear();
        sForumAuth.clear();
        sForumRoles.clear();
        sPromotionImage = null;
    }

    static void forumAnswer(HttpExchange exchange, int code, String messages, Object data) throws IOException {
        try {
            JSONObject out = new JSONObject().put("code", String.valueOf(code)).put("messages", messages);
            if (data != null) {
                out.put("data", data);
            }
            LocalBackend.sendJson(exchange, 200, out);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The forum user id that an Authorization this server issued stands for; null for none. */
    static String forumUserId(String auth) {
        String token = auth == null ? null : sForumAuth.get(auth);
        return token == null ? null : String.valueOf(Math.abs(token.hashCode()));
    }

    /** The forum role ("member" unless setForumRole gave one) of the account an Authorization stands for; null for none. */
    static String forumRole(String auth) {
        String token = auth == null ? null : sForumAuth.get(auth);
        if (token == null) {
            return null;
        }
        BDAccountUserEntity account = PassportServer.userOfSession(token);
        String role = account == null || account.mobile == null ? null : sForumRoles.get(account.mobile);
        return role == null ? "member" : role;
    }

    private static void forumUser(HttpExchange exchange) throws IOException {
        String token = LocalBackend.params(exchange).get("token");
        if (token == null || token.isEmpty()) {
            forumAnswer(exchange, 401, "no token", null);
            return;
        }
        String auth = null;
        for (Map.Entry<String, String> e : sForumAuth.entrySet()) {
            if (e.getValue().equals(token)) {
                auth = e.getKey();
            }
        }
        if (auth == null) {
            auth = "Bearer " + java.util.UUID.randomUUID();
            sForumAuth.put(auth, token);
        }
        try {
            forumAnswer(exchange, 0, "ok", new JSONObject().put("Authorization", auth).put("bandStatus", "0")
                    .put("role", forumRole(auth)).put("userId", String.valueOf(Math.abs(token.hashCode()))));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * POST /api/account/cancel/check (form: userId): {"code": 0, "data": {"canDelete", "reason"}}; an account may be
     * deleted unless blockDeletion named it; no user id answers code 1.
     */
    private static void accountCheck(HttpExchange exchange) throws IOException {
        String userId = LocalBackend.params(exchange).get("userId");
        try {
            JSONObject out = new JSONObject();
            if (userId == null || userId.isEmpty()) {
                out.put("code", 1).put("em", "no user");
            } else {
                String reason = sDeletionBlocks.get(userId);
                out.put("code", 0).put("data", new JSONObject().put("canDelete", reason == null)
                        .put("reason", reason == null ? "" : reason));
            }
            LocalBackend.sendJson(exchange, 200, out);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void promotion(HttpExchange exchange) throws IOException {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !sForumAuth.containsKey(auth)) {
            forumAnswer(exchange, 401, "not signed in to the forum", null);
        } else if (sPromotionImage == null) {
            forumAnswer(exchange, 404, "no promotion", null);
        } else {
            String host = exchange.getRequestHeaders().getFirst("Host");
            try {
                forumAnswer(exchange, 0, "ok",
                        new JSONObject().put("imageUrl", "http://" + host + "/api/sys/back/promote/image"));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static void duibaUrl(HttpExchange exchange) throws IOException {
        String appId = LocalBackend.params(exchange).get("app_id");
        try {
            JSONObject answer = new JSONObject().put("count", 0).put("cursor", "").put("has_more", false);
            if (appId == null || appId.isEmpty()) {
                answer.put("err_no", 400).put("err_msg", "no app id");
            } else {
                String host = exchange.getRequestHeaders().getFirst("Host");
                answer.put("err_no", 0).put("err_msg", "").put("data", "http://" + host + "/duiba/mall?app_id="
                        + java.net.URLEncoder.encode(appId, "UTF-8") + "&ticket=" + java.util.UUID.randomUUID());
            }
            LocalBackend.sendJson(exchange, 200, answer);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void promotionImage(HttpExchange exchange) throws IOException {
        byte[] image = sPromotionImage;
        if (image == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, image.length);
        try (java.io.OutputStream out = exchange.getResponseBody()) {
            out.write(image);
        }
    }

    private static int intParam(Map<String, String> params, String name, int fallback) {
        try {
            return Integer.parseInt(params.get(name));
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static float average(String appId) {
        List<JSONObject> list = sComments.getOrDefault(appId, new ArrayList<>());
        if (list.isEmpty()) {
            return 0f;
        }
        float sum = 0;
        for (JSONObject c : list) {
            sum += c.optInt("score");
        }
        return sum / list.size();
    }

    private static void answer(HttpExchange exchange, int errno, String errmsg, Object data, Integer pages)
            throws IOException {
        try {
            JSONObject out = new JSONObject().put("errno", errno).put("errmsg", errmsg);
            if (data != null) {
                out.put("data", data);
            }
            if (pages != null) {
                out.put("total", pages.intValue());
            }
            LocalBackend.sendJson(exchange, 200, out);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void page(HttpExchange exchange, Map<String, String> params, List<JSONObject> apps)
            throws IOException {
        int page = Math.max(1, intParam(params, "page", 1));
        int limit = Math.max(1, intParam(params, "limit", 10));
        JSONArray data = new JSONArray();
        for (int i = (page - 1) * limit; i < Math.min(apps.size(), page * limit); i++) {
            JSONObject app = apps.get(i);
            try {
                data.put(new JSONObject(app.toString()).put("pay", sPaid.contains(app.optString("detail_id")) ? 1 : 0));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        answer(exchange, 0, "", data, (apps.size() + limit - 1) / limit);
    }

    private static void punchShare(HttpExchange exchange) throws IOException {
        Map<String, String> params = LocalBackend.params(exchange);
        JSONObject info = sPunchShares.get(params.get("activity_id") + "/" + params.get("award_id"));
        answer(exchange, info == null ? 404 : 0, info == null ? "no share info" : "", info, null);
    }

    private static void appInfo(HttpExchange exchange) throws IOException {
        String appId = LocalBackend.params(exchange).get("app_id");
        for (JSONObject app : sApps) {
            if (app.optString("detail_id").equals(appId)) {
                try {
                    answer(exchange, 0, "", new JSONObject().put("app_name", app.optString("name"))
                            .put("app_info", app.optString("app_info")).put("icon_url", app.optString("icon_url"))
                            .put("price", String.valueOf(app.optInt("price"))).put("currency", app.optString("currency"))
                            .put("pay", sPaid.contains(appId) ? 1 : 0).put("comment", new JSONObject()
                                    .put("complex_score", average(appId)).put("score_count", sComments.getOrDefault(appId, new ArrayList<>()).size())
                                    .put("content", new JSONArray())), null);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                return;
            }
        }
        answer(exchange, 404, "no app " + appId, null, null);
    }

    private static void ranking(HttpExchange exchange) throws IOException {
        Map<String, String> params = LocalBackend.params(exchange);
        List<JSONObject> apps = new ArrayList<>(sApps);
        if ("1".equals(params.get("rank_type"))) {
            apps.sort(Comparator.comparingDouble((JSONObject a) -> average(a.optString("detail_id"))).reversed());
        } else {
            apps.sort(Comparator.comparingInt((JSONObject a) -> a.optInt("downloads")).reversed());
        }
        page(exchange, params, apps);
    }

    private static void category(HttpExchange exchange) throws IOException {
        Map<String, String> params = LocalBackend.params(exchange);
        int type = intParam(params, "type", -1);
        int tag = intParam(params, "tag_id", -1);
        List<JSONObject> apps = new ArrayList<>();
        for (JSONObject app : sApps) {
            if ((type == -1 || app.optInt("category") == type) && (tag == -1 || app.optInt("tag") == tag)) {
                apps.add(app);
            }
        }
        page(exchange, params, apps);
    }

    private static void comments(HttpExchange exchange) throws IOException {
        Map<String, String> params = LocalBackend.params(exchange);
        String appId = params.get("app_id");
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject c : sComments.getOrDefault(appId, new ArrayList<>())) {
            if (!c.optString("content").isEmpty()) {
                all.add(c);
            }
        }
        int page = Math.max(1, intParam(params, "page", 1));
        int limit = Math.max(1, intParam(params, "limit", 10));
        JSONArray content = new JSONArray();
        for (int i = (page - 1) * limit; i < Math.min(all.size(), page * limit); i++) {
            content.put(all.get(i));
        }
        try {
            JSONObject data = new JSONObject().put("score_count", sComments.getOrDefault(appId, new ArrayList<>()).size())
                    .put("complex_score", (double) average(appId)).put("page_total", (all.size() + limit - 1) / limit)
                    .put("content", content);
            answer(exchange, 0, "", data, null);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject find(String appId, String user) {
        for (JSONObject c : sComments.getOrDefault(appId, new ArrayList<>())) {
            if (c.optString("user_unique_id").equals(user)) {
                return c;
            }
        }
        return null;
    }

    private static void mine(HttpExchange exchange) throws IOException {
        Map<String, String> params = LocalBackend.params(exchange);
        JSONObject c = find(params.get("app_id"), params.get("user_unique_id"));
        answer(exchange, 0, "", c, null);
    }

    private static void comment(HttpExchange exchange, boolean withText) throws IOException {
        Map<String, String> params = LocalBackend.params(exchange);
        String appId = params.get("app_id");
        String user = params.get("user_unique_id");
        int stars = intParam(params, "stars", 0);
        String text = params.getOrDefault("comment", "").trim();
        if (appId == null || user == null || user.isEmpty()) {
            answer(exchange, 401, "not logged in", null, null);
            return;
        }
        if (stars < 1 || stars > 5 || (withText && text.isEmpty())) {
            answer(exchange, 1, "invalid score or comment", null, null);
            return;
        }
        List<JSONObject> list = sComments.computeIfAbsent(appId, k -> new CopyOnWriteArrayList<>());
        JSONObject c = find(appId, user);
        try {
            if (c == null) {
                c = new JSONObject().put("comment_id", sCommentIds.getAndIncrement()).put("user_unique_id", user);
                list.add(0, c);
            }
            c.put("score", stars).put("username", params.getOrDefault("username", ""))
                    .put("icon", params.getOrDefault("icon_url", ""))
                    .put("date", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
            if (withText) {
                c.put("content", text);
            }
            answer(exchange, 0, "", new JSONObject().put("comment_id", c.optInt("comment_id")), null);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void order(HttpExchange exchange) throws IOException {
        String appId = LocalBackend.params(exchange).get("app_id");
        try {
            answer(exchange, 0, "", new JSONObject().put("app_id", appId).put("paid", sPaid.contains(appId)), null);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void search(HttpExchange exchange) throws IOException {
        String words = LocalBackend.params(exchange).getOrDefault("keywords", "").trim().toLowerCase(Locale.ROOT);
        JSONArray contents = new JSONArray();
        for (JSONObject app : sApps) {
            if (!words.isEmpty() && app.optString("name").toLowerCase(Locale.ROOT).contains(words)) {
                contents.put(app.toString());
            }
        }
        try {
            LocalBackend.sendJson(exchange, 200, new JSONObject().put("ret_code", "success").put("ret_msg", "")
                    .put("data", new JSONObject().put("contents", contents)));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** GET /api/store/home: the store home's sections; one, "Popular", of the catalogue by downloads (none when empty). */
    private static void home(HttpExchange exchange) throws IOException {
        List<JSONObject> apps = new ArrayList<>(sApps);
        apps.sort(Comparator.comparingInt((JSONObject a) -> a.optInt("downloads")).reversed());
        JSONArray sections = new JSONArray();
        try {
            JSONArray items = new JSONArray();
            for (JSONObject app : apps) {
                items.put(new JSONObject().put("id", app.optString("detail_id")).put("appName", app.optString("name"))
                        .put("icon", app.optString("icon")).put("introduce", app.optString("app_info"))
                        .put("price", String.valueOf(app.optInt("price"))).put("currency", app.optString("currency"))
                        .put("pay", sPaid.contains(app.optString("detail_id")) ? 1 : 0));
            }
            if (!apps.isEmpty()) {
                sections.put(new JSONObject().put("id", 0).put("type", 0).put("title", "Popular").put("list", items));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        answer(exchange, 0, "", sections, null);
    }

    /** GET /api/store/category: each category of the catalogue with its tags ({name, tag_id, type}). */
    private static void categories(HttpExchange exchange) throws IOException {
        Map<Integer, Set<Integer>> tags = new java.util.TreeMap<>();
        for (JSONObject app : sApps) {
            tags.computeIfAbsent(app.optInt("category"), k -> new java.util.TreeSet<>()).add(app.optInt("tag"));
        }
        JSONArray data = new JSONArray();
        try {
            for (Map.Entry<Integer, Set<Integer>> e : tags.entrySet()) {
                JSONArray list = new JSONArray();
                for (int tag : e.getValue()) {
                    list.put(new JSONObject().put("name", "Tag " + tag).put("tag_id", tag).put("type", e.getKey()));
                }
                data.put(new JSONObject().put("category", "Category " + e.getKey()).put("category_id", e.getKey()).put("list", list));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        answer(exchange, 0, "", data, null);
    }

    /** GET /api/store/bundles/list?id=: the bundles of that featured section. */
    private static void bundles(HttpExchange exchange) throws IOException {
        answer(exchange, 0, "", new JSONArray(sBundles.getOrDefault(LocalBackend.params(exchange).get("id"), new ArrayList<>())), null);
    }
}
