// Stand-in for the forum server's content and interaction endpoints: posts published here are kept in
// memory and served back as the forum's BeanContentItem, with the likes and favourites users give them.
package backend;

import com.bytedance.sdk.account.impl.PassportServer;
import com.ss.android.account.BDAccountUserEntity;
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
 * GET /ttarch/api/tag/v1/category/get?category_id=..: BeanCategory {"count": {doc_count, today_doc_count}, "data":
 * the board} of a board added with addCategory, its counts taken from the posts stored in it (err_no 404 for an
 * unknown board).
 * GET /ttarch/api/content/v1/content/list_by_pool_page?category_id=..&pool_type=..&page_size=..&sort_type=..&cursor=..:
 * a page of the board's posts as BeanContentItems, newest first (sort_type 2: last updated first); pool_type 1 keeps
 * only the featured ones. The cursor is the offset of the next page; has_more tells whether there is one.
 * GET .../content/list_by_pool: the same pages across all boards (the forum home's feed).
 * GET /ttarch/api/tag/v1/category/list_by_parent?parent_id=..: the boards under that parent (0: the top-level ones).
 * GET /ttarch/api/tag/v1/category/tree?category_id=..: the boards under that category, each with its counts and parent.
 * GET /ttarch/api/view/v1/recommend_category/get_list: the recommended boards: those under a top-level category, most
 * posts first.
 * GET /ttarch/api/view/v1/resource/get_list?resource_id=..: the banners an operator put in that slot (addResource).
 * GET /ttarch/api/tag/v1/topic/list_by_hot?page_size=..: the topics added with addTopic, most viewed first.
 * POST /ttarch/api/content/v1/content/search, /ttarch/api/user/v1/user/search: JSON {keyword, page_size, cursor}; a
 * page of the posts whose title or text holds the keyword (newest first), or of the users whose name holds it, as
 * BeanContentItems or BeanUserItems; the cursor is the offset of the next page, has_more tells whether there is one.
 * POST /ttarch/api/interact/v1/tipoff/create?app_id=..: JSON TipOffParamBean; a report of a stored post is kept (tipOffs).
 * POST /identityUserExt, form {token, name, identitytype, identitycode} (name and number AES-encrypted as the app's
 * encryptAesBase64 does): checks the 18-character ID number (its check digit and birth date) and keeps the check for
 * the token; ret_code "success", or parameter_missing_token, user_info_error, user_under_14, user_identity_dup.
 * POST /userIdentityInfo, form {token}: IdentifyInfo {ret_code "success", data {status 1 once checked, else 0,
 * is_adult, can_buy}}.
 */
public final class ForumContentEndpoints {
    private static final AtomicLong sIds = new AtomicLong(7000000000000000000L);
    /** Posts by item id: the content fields as the forum stores them. */
    private static final Map<String, JSONObject> sPosts = new ConcurrentHashMap<>();
    /** Users who liked, and who collected, each post. */
    private static final Map<String, Set<String>> sLikes = new ConcurrentHashMap<>();
    private static final Map<String, Set<String>> sCollects = new ConcurrentHashMap<>();
    /** Boards by category id, and the ids of the featured posts. */
    private static final Map<String, JSONObject> sCategories = new ConcurrentHashMap<>();
    private static final Set<String> sFeatured = ConcurrentHashMap.newKeySet();
    /** Forum users: user id to name. */
    private static final Map<String, String> sUsers = new ConcurrentHashMap<>();
    /** Banners by resource slot, and topics by id. */
    private static final Map<String, java.util.List<JSONObject>> sResources = new ConcurrentHashMap<>();
    private static final Map<String, JSONObject> sTopics = new ConcurrentHashMap<>();
    /** Reports (tip-offs) by item id. */
    public static final Map<String, java.util.List<JSONObject>> tipOffs = new ConcurrentHashMap<>();
    /** Identity checks by account token: the IdentifyInfo data kept for it. */
    private static final Map<String, JSONObject> sIdentities = new ConcurrentHashMap<>();
    private static boolean sRegistered;

    private ForumContentEndpoints() {
    }

    /** Registers the endpoints; returns the server's base URL. */
    public static synchronized String register() {
        if (!sRegistered) {
            sRegistered = true;
            LocalBackend.route("/ttarch/api/content/v1/content/create", ForumContentEndpoints::create);
            LocalBackend.route("/ttarch/api/content/v1/content/get", ForumContentEndpoints::get);
            LocalBackend.route("/ttarch/api/interact/v1/like/", exchange -> interact(exchange, sLikes));
            LocalBackend.route("/ttarch/api/interact/v1/collect/", exchange -> interact(exchange, sCollects));
            LocalBackend.route("/ttarch/api/tag/v1/category/get", ForumContentEndpoints::category);
            LocalBackend.route("/ttarch/api/content/v1/content/list_by_pool_page", ForumContentEndpoints::poolPage);
            LocalBackend.route("/ttarch/api/content/v1/content/list_by_pool", ForumContentEndpoints::poolPage);
            LocalBackend.route("/ttarch/api/tag/v1/category/list_by_parent", ForumContentEndpoints::byParent);
            LocalBackend.route("/ttarch/api/tag/v1/category/tree", ForumContentEndpoints::tree);
            LocalBackend.route("/ttarch/api/view/v1/recommend_category/get_list", ForumContentEndpoints::hotCategories);
            LocalBackend.route("/ttarch/api/view/v1/resource/get_list", ForumContentEndpoints::resources);
            LocalBackend.route("/ttarch/api/tag/v1/topic/list_by_hot", ForumContentEndpoints::hotTopics);
            LocalBackend.route("/ttarch/api/content/v1/content/list_by_user", ForumContentEndpoints::listByUser);
            LocalBackend.route("/ttarch/api/growth/v1/user/get", ForumContentEndpoints::userGrowth);
            LocalBackend.route("/ttarch/api/content/v1/content/search", ForumContentEndpoints::searchPosts);
            LocalBackend.route("/ttarch/api/user/v1/user/search", ForumContentEndpoints::searchUsers);
            LocalBackend.route("/ttarch/api/interact/v1/tipoff/create", ForumContentEndpoints::tipOff);
            LocalBackend.route("/identityUserExt", ForumContentEndpoints::identify);
            LocalBackend.route("/userIdentityInfo", ForumContentEndpoints::identityInfo);
            BbsEndpoints.register();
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

    /** Adds a forum user (accounts are made on the account server; the forum only knows their names). */
    public static void addUser(String userId, String name) {
        sUsers.put(userId, name);
    }

    /** A user's posts, newest first (one page: the list is small here). */
    private static void listByUser(HttpExchange exchange) throws IOException {
        String userId = LocalBackend.json(exchange).optString("user_id");
        JSONArray items = new JSONArray();
        sPosts.values().stream().filter(post -> post.optString("user_id").equals(userId))
                .sorted((a, b) -> Long.compare(b.optLong("item_id"), a.optLong("item_id")))
                .forEach(post -> items.put(item(post, userId)));
        answer(exchange, 0, "", items);
    }

    private static void searchPosts(HttpExchange exchange) throws IOException {
        JSONObject body = LocalBackend.json(exchange);
        String keyword = body.optString("keyword");
        String user = userOf(exchange, new JSONObject());
        java.util.List<JSONObject> found = new java.util.ArrayList<>();
        sPosts.values().stream().filter(post -> post.optString("name").contains(keyword) || post.optString("content").contains(keyword))
                .sorted((a, b) -> Long.compare(b.optLong("item_id"), a.optLong("item_id")))
                .forEach(post -> found.add(item(post, user)));
        page(exchange, body, found);
    }

    private static void searchUsers(HttpExchange exchange) throws IOException {
        JSONObject body = LocalBackend.json(exchange);
        String keyword = body.optString("keyword");
        java.util.List<JSONObject> found = new java.util.ArrayList<>();
        try {
            for (Map.Entry<String, String> user : new java.util.TreeMap<>(sUsers).entrySet()) {
                if (user.getValue().contains(keyword)) {
                    long posts = sPosts.values().stream().filter(post -> post.optString("user_id").equals(user.getKey())).count();
                    found.add(new JSONObject().put("user", new JSONObject().put("user_id", user.getKey()).put("name", user.getValue()))
                            .put("content_count", new JSONObject().put("publish_count", new JSONObject().put("2", posts))));
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        page(exchange, body, found);
    }

    /** The page of rows from the body's cursor (an offset), page_size long. */
    private static void page(HttpExchange exchange, JSONObject body, java.util.List<JSONObject> rows) throws IOException {
        int offset = parseInt(body.optString("cursor", "0"));
        int end = Math.min(rows.size(), offset + Math.max(1, body.optInt("page_size", 10)));
        JSONArray page = new JSONArray();
        for (int i = offset; i < end; i++) {
            page.put(rows.get(i));
        }
        JSONObject out = new JSONObject();
        try {
            out.put("err_no", 0).put("err_msg", "").put("data", page).put("cursor", String.valueOf(end)).put("has_more", end < rows.size());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        LocalBackend.sendJson(exchange, 200, out);
    }

    /** A user's forum account and growth figures: a passport account (by its user id) or a user added with addUser,
     *  its register time and last visit (its last sign-in, in seconds) from the passport, the likes its posts got and
     *  its posts; an unknown user is refused. */
    private static void userGrowth(HttpExchange exchange) throws IOException {
        String userId = LocalBackend.params(exchange).get("user_id");
        BDAccountUserEntity account = userId == null ? null : PassportServer.findUser(userId);
        if (account != null && !String.valueOf(account.userId).equals(userId)) {
            account = null;
        }
        String name = userId == null ? null : sUsers.getOrDefault(userId, account == null ? null : account.screenName);
        if (name == null) {
            answer(exchange, 404, "user not found", null);
            return;
        }
        long posts = sPosts.values().stream().filter(post -> post.optString("user_id").equals(userId)).count();
        JSONObject data = new JSONObject();
        try {
            data.put("user", new JSONObject().put("user_id", userId).put("name", name))
                    .put("account", new JSONObject().put("register_time", account == null ? 0 : account.registerTime / 1000))
                    .put("growth_info", new JSONObject().put("last_access_time",
                            account == null ? 0 : PassportServer.lastSignIn(account.userId) / 1000).put("point", 0))
                    .put("interact_count", new JSONObject().put("got_like_count", likesGot(userId)))
                    .put("content_count", new JSONObject().put("publish_count", new JSONObject().put("2", posts)));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        answer(exchange, 0, "", data);
    }

    /** The likes the user's posts got: the likes given to each of them here. (The older forum's threads, by their
     *  forum user id, have their own likes in BbsEndpoints.) */
    static int likesGot(String userId) {
        int likes = 0;
        for (JSONObject post : sPosts.values()) {
            if (post.optString("user_id").equals(userId)) {
                likes += sLikes.getOrDefault(post.optString("item_id"), Set.of()).size();
            }
        }
        return likes;
    }

    /** Adds a board (the forum's admins make them; the app only reads them). */
    public static void addCategory(String categoryId, String name) {
        addCategory(categoryId, name, "0");
    }

    /** Adds a board under a top-level category (parent "0": a top-level category itself). */
    public static void addCategory(String categoryId, String name, String parentId) {
        try {
            sCategories.put(categoryId, new JSONObject().put("category_id", categoryId).put("name", name)
                    .put("abstract", "").put("parent_id", parentId).put("op_user_id", "0")
                    .put("create_time", System.currentTimeMillis() / 1000).put("update_time", System.currentTimeMillis() / 1000));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Marks a stored post as featured in its board. */
    public static void feature(String itemId) {
        sFeatured.add(itemId);
    }

    private static void category(HttpExchange exchange) throws IOException {
        String categoryId = LocalBackend.params(exchange).get("category_id");
        JSONObject category = categoryId == null ? null : sCategories.get(categoryId);
        if (category == null) {
            answer(exchange, 404, "category not found", null);
            return;
        }
        answer(exchange, 0, "", counted(category));
    }

    /** A board with its post counts (all, and created today), as BeanCategory. */
    private static JSONObject counted(JSONObject category) {
        String categoryId = category.optString("category_id");
        long dayStart = java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond();
        int docs = 0;
        int today = 0;
        for (JSONObject post : sPosts.values()) {
            if (categoryId.equals(post.optString("category_id"))) {
                docs++;
                if (post.optLong("create_time") >= dayStart) {
                    today++;
                }
            }
        }
        try {
            return new JSONObject()
                    .put("count", new JSONObject().put("doc_count", docs).put("today_doc_count", today))
                    .put("data", category);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The boards under that parent, by id. */
    private static java.util.List<JSONObject> children(String parentId) {
        java.util.List<JSONObject> out = new java.util.ArrayList<>();
        for (JSONObject category : sCategories.values()) {
            if (category.optString("parent_id").equals(parentId)) {
                out.add(category);
            }
        }
        out.sort((a, b) -> a.optString("category_id").compareTo(b.optString("category_id")));
        return out;
    }

    private static void byParent(HttpExchange exchange) throws IOException {
        answer(exchange, 0, "", new JSONArray(children(LocalBackend.params(exchange).getOrDefault("parent_id", "0"))));
    }

    /** BeanCategoryTree rows: each board with its counts, its parent (with counts) and no deeper boards. */
    private static JSONArray treeRows(java.util.List<JSONObject> boards) {
        JSONArray rows = new JSONArray();
        try {
            for (JSONObject board : boards) {
                JSONObject row = counted(board);
                JSONObject parent = sCategories.get(board.optString("parent_id"));
                rows.put(row.put("parent", parent == null ? JSONObject.NULL : counted(parent)).put("subs", new JSONArray()));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return rows;
    }

    private static void tree(HttpExchange exchange) throws IOException {
        String categoryId = LocalBackend.params(exchange).get("category_id");
        if (categoryId == null || !sCategories.containsKey(categoryId)) {
            answer(exchange, 404, "category not found", null);
            return;
        }
        answer(exchange, 0, "", treeRows(children(categoryId)));
    }

    private static void hotCategories(HttpExchange exchange) throws IOException {
        java.util.List<JSONObject> boards = new java.util.ArrayList<>();
        for (JSONObject category : sCategories.values()) {
            if (!"0".equals(category.optString("parent_id"))) {
                boards.add(category);
            }
        }
        boards.sort((a, b) -> {
            int byPosts = Integer.compare(counted(b).optJSONObject("count").optInt("doc_count"),
                    counted(a).optJSONObject("count").optInt("doc_count"));
            return byPosts != 0 ? byPosts : a.optString("category_id").compareTo(b.optString("category_id"));
        });
        answer(exchange, 0, "", treeRows(boards));
    }

    /** Puts a banner in a resource slot (operators do this; the app only reads the slot). */
    public static void addResource(String resourceId, String id, String name, String image, String url) {
        try {
            sResources.computeIfAbsent(resourceId, k -> new java.util.concurrent.CopyOnWriteArrayList<>())
                    .add(new JSONObject().put("id", id).put("name", name).put("image", image).put("url", url)
                            .put("customs", "").put("slogan", "").put("min_ver", "").put("max_ver", ""));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void resources(HttpExchange exchange) throws IOException {
        String resourceId = LocalBackend.params(exchange).getOrDefault("resource_id", "");
        answer(exchange, 0, "", new JSONArray(sResources.getOrDefault(resourceId, java.util.List.of())));
    }

    /** Adds a topic that has been viewed viewCount times. */
    public static void addTopic(String topicId, String name, long viewCount) {
        try {
            sTopics.put(topicId, new JSONObject()
                    .put("data", new JSONObject().put("topic_id", topicId).put("name", name)
                            .put("cover_image", new JSONObject().put("url", "")))
                    .put("count", new JSONObject().put("view_count", viewCount)));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void hotTopics(HttpExchange exchange) throws IOException {
        int pageSize = Math.max(1, parseInt(LocalBackend.params(exchange).getOrDefault("page_size", "10")));
        JSONArray out = new JSONArray();
        sTopics.values().stream()
                .sorted((a, b) -> Long.compare(b.optJSONObject("count").optLong("view_count"), a.optJSONObject("count").optLong("view_count")))
                .limit(pageSize).forEach(out::put);
        answer(exchange, 0, "", out);
    }

    private static void poolPage(HttpExchange exchange) throws IOException {
        Map<String, String> params = LocalBackend.params(exchange);
        String categoryId = params.get("category_id");
        boolean featuredOnly = "1".equals(params.get("pool_type"));
        String sortKey = "2".equals(params.get("sort_type")) ? "update_time" : "create_time";
        int pageSize = Math.max(1, parseInt(params.getOrDefault("page_size", "20")));
        int offset = parseInt(params.get("cursor"));
        java.util.List<JSONObject> posts = new java.util.ArrayList<>();
        for (JSONObject post : sPosts.values()) {
            if ((categoryId == null || categoryId.equals(post.optString("category_id")))
                    && (!featuredOnly || sFeatured.contains(post.optString("item_id")))) {
                posts.add(post);
            }
        }
        posts.sort((a, b) -> {
            int byTime = Long.compare(b.optLong(sortKey), a.optLong(sortKey));
            return byTime != 0 ? byTime : b.optString("item_id").compareTo(a.optString("item_id"));
        });
        String user = userOf(exchange, new JSONObject());
        JSONArray page = new JSONArray();
        int end = Math.min(posts.size(), offset + pageSize);
        for (int i = offset; i < end; i++) {
            page.put(item(posts.get(i), user));
        }
        JSONObject out = new JSONObject();
        try {
            out.put("err_no", 0).put("err_msg", "").put("data", page)
                    .put("cursor", String.valueOf(end)).put("has_more", end < posts.size());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        LocalBackend.sendJson(exchange, 200, out);
    }

    private static void get(HttpExchange exchange) throws IOException {
        String itemId = LocalBackend.params(exchange).get("item_id");
        JSONObject post = itemId == null ? null : sPosts.get(itemId);
        if (post == null) {
            answer(exchange, 404, "item not found", null);
            return;
        }
        answer(exchange, 0, "", item(post, userOf(exchange, new JSONObject())));
    }

    /** A stored post as the forum's BeanContentItem, with the likes and favourites it has. */
    private static JSONObject item(JSONObject post, String user) {
        String itemId = post.optString("item_id");
        Set<String> likes = sLikes.getOrDefault(itemId, Set.of());
        Set<String> collects = sCollects.getOrDefault(itemId, Set.of());
        JSONObject item = new JSONObject();
        try {
            JSONArray categories = new JSONArray();
            if (!post.optString("category_id").isEmpty()) {
                categories.put(new JSONObject().put("category_id", post.optString("category_id")));
            }
            JSONObject content = new JSONObject(post.toString());
            if (!content.has("cover_image")) {
                content.put("cover_image", new JSONObject().put("url", ""));
            }
            item.put("content", content)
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
        return item;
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

    /** POST .../tipoff/create: JSON {"tipoff": {item_id, item_type, tipoff_type, content}}; kept per post. */
    private static void tipOff(HttpExchange exchange) throws IOException {
        JSONObject tipoff = LocalBackend.json(exchange).optJSONObject("tipoff");
        if (tipoff == null || !sPosts.containsKey(tipoff.optString("item_id"))) {
            answer(exchange, 404, "item not found", null);
            return;
        }
        tipOffs.computeIfAbsent(tipoff.optString("item_id"), k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(tipoff);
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

    private static void identify(HttpExchange exchange) throws IOException {
        Map<String, String> form = LocalBackend.params(exchange);
        String token = form.getOrDefault("token", "");
        String name = decrypt(form.get("name"));
        String number = decrypt(form.get("identitycode"));
        String code;
        if (token.isEmpty()) {
            code = "parameter_missing_token";
        } else if (sIdentities.containsKey(token)) {
            code = "user_identity_dup";
        } else if (name == null || name.trim().isEmpty() || number == null || !validIdNumber(number)) {
            code = "user_info_error";
        } else {
            java.time.LocalDate birth = java.time.LocalDate.parse(number.substring(6, 14),
                    java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
            int age = java.time.Period.between(birth, java.time.LocalDate.now()).getYears();
            if (age < 14) {
                code = "user_under_14";
            } else {
                try {
                    sIdentities.put(token, new JSONObject().put("status", 1)
                            .put("is_adult", age >= 18 ? 1 : 0).put("can_buy", age >= 18 ? 1 : 0));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                code = "success";
            }
        }
        identityAnswer(exchange, code, null);
    }

    private static void identityInfo(HttpExchange exchange) throws IOException {
        String token = LocalBackend.params(exchange).getOrDefault("token", "");
        if (token.isEmpty()) {
            identityAnswer(exchange, "parameter_missing_token", null);
            return;
        }
        JSONObject data = sIdentities.get(token);
        try {
            identityAnswer(exchange, "success", data != null ? data
                    : new JSONObject().put("status", 0).put("is_adult", 0).put("can_buy", 0));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** 17 digits, a birth date, and the ISO 7064 MOD 11-2 check character (0-9 or X). */
    private static boolean validIdNumber(String number) {
        if (!number.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        try {
            java.time.LocalDate.parse(number.substring(6, 14), java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
        } catch (java.time.format.DateTimeParseException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (number.charAt(i) - '0') * ((1 << (17 - i)) % 11);
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(number.charAt(17));
    }

    private static String decrypt(String text) {
        return text == null ? null : app.lanserver.net.AesCrypto.INSTANCE.decrypt(text);
    }

    /** The message each identity-check refusal carries (the page shows it as is). */
    private static final Map<String, String> IDENTITY_MESSAGES = Map.of("parameter_missing_token", "登录已失效，请重新登录",
            "user_info_error", "姓名或身份证号码有误，请核对后重新提交", "user_under_14", "未满14周岁，暂不能完成实名认证",
            "user_identity_dup", "该账号已完成实名认证");

    private static void identityAnswer(HttpExchange exchange, String code, JSONObject data) throws IOException {
        try {
            JSONObject out = new JSONObject().put("ret_code", code).put("ret_msg", IDENTITY_MESSAGES.getOrDefault(code, code));
            LocalBackend.sendJson(exchange, 200, data == null ? out : out.put("data", data));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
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
