// Stand-in for the forum (bbs) server's boards, post types and post publishing, and for the object store that the
// forum's pictures and videos are put in: all kept in memory.
package backend;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * GET /api/editionArea/refactoring/list: ForumBaseBean {"code", "messages", "data": [{name, son_list: [{fid, name,
 * banner, posts, todayposts, todaycomment}]}]}, the boards added with addBoard by area, their counts taken from the
 * threads stored in them.
 * GET /api/posttype/type/push/list, /api/posttype/type/list: the post types added with addPostType ({typeid, name, icon,
 * moderators}).
 * POST /api/plate/post/publish, Authorization header (issued by P23Endpoints' /api/sys/app/getUser), JSON
 * PostArticleUpdateBean {tid, typeid, fid, typename, subject, message, appPictureUrl, videourl, postType}: a new
 * thread (tid 0) or an edit of the user's own thread; code 401 without a known Authorization, code 1 for an unknown
 * board, an empty subject or message, or a thread not the user's; otherwise code 0 and data {tid}. A new thread's first
 * post gets its pid, which the comments name.
 * GET /api/forumPost/detail/{tid}: ArticleDetailBean {editStatus, forumForum {fid, name}, forumThread (with its likes),
 * forumThreadclass {name, typeid}, list}, list holding the first post (type 1) and then the thread's comments (type 2);
 * code 1 for an unknown thread.
 * GET /api/forumPost/detail/simple?tid=&uid=: ArticleDetailSimpleBean {replies (the thread's comments), likes (the users
 * who like it), like and favorite (whether that forum user likes it and keeps it as a favourite)}; code 1 for an unknown
 * thread.
 * GET /api/forumPost/like?id=, /api/forumPost/cancelLike?tid= (header Authorization): the user likes the thread, or takes
 * the like back (kept in likes by tid); code 401 without a known Authorization, code 1 for an unknown thread, a second
 * like or a cancel without a like; otherwise code 0 and data 1.
 * GET /api/plate/favorite?uid=&tid= (header Authorization): the user keeps the thread as a favourite (kept in favorites by
 * tid); code 401 without a known Authorization, code 1 for an unknown thread; otherwise code 0 and data 1.
 * POST /api/forumPost/comment/create (header Authorization), JSON PostArticleCommentBean {message, commentPictureUrl,
 * parentPid, pid, targetPid, type}: a comment kept on the thread whose first post is pid; code 401 without a known
 * Authorization, code 1 for an unknown pid or neither text nor picture; otherwise code 0 and data
 * PostArticleCommentCallbackBean {avatar, author, authorid, message, commentPictureUrl, dateline, pid, parentid}.
 * POST /api/forumPost/common/set/topEssence (header Authorization), JSON TopEssenceBean {tid, type, digestreason,
 * topstarttime, topendtime, topreason, recommendreason}: type 1 makes the thread digest (3), 2 puts it on top, 3
 * recommends it, with its reason; a top's times, sent as local yyyy-MM-dd HH:mm text, are kept as times and answered on
 * the thread as yyyy-MM-dd'T'HH:mm:ss.SSSZ; code 401 without a known Authorization, code 1 for a member (moderators only),
 * an unknown thread or top times not in that form; otherwise code 0 and data 1.
 * GET /api/forumPost/common/cancel/topEssence?tid=&type= (header Authorization): takes that mark (type 1 digest, 2 top, 3
 * recommend) and its reason off the thread; the same answers as common/set/topEssence.
 * GET /api/commonMember/detail?uid= (header Authorization): UserDetailBean {member {avatar, username}, totalPost,
 * likes, group} of that forum user, totalPost counting their threads; code 401 without a known Authorization.
 * GET /api/commonMember/my/post/list?pageNum=&pageSize=&uid= (header Authorization): UserDetailListBean {total, list}, a
 * page of that user's threads, newest first, each with its board's name.
 * POST /api/commonMember/allowbanuser (header Authorization), JSON ForbidTimeReasonBean {banTime, reason, type, uid}: the
 * user is muted for banTime (kept in bans); code 1 without a time, a reason or a user.
 * POST /api/commonMember/getuserstatus (header Authorization): UserStatusBean {allowbanuser}, 1 for a muted user, else 0;
 * code 401 without a known Authorization.
 * GET /api/plate/app/detail?id=&essence=&pageNum=&pageSize=&sortBy= (header Authorization, "0" for none): AreaDetailBean
 * {pageInfo {pageNum, pageSize, total, pages, list}, forumForum {type, name}}, a page of that board's threads, newest
 * first (sortBy 3: last commented first), each with its likes and whether the Authorization's user likes it; essence 1
 * lists the digest threads alone; code 1 for an unknown board.
 * PUT /oss/{bucket}/{name}: keeps the bytes and their Content-Type as that object (application/octet-stream when none
 * is sent); GET answers them with that type (404 for none).
 */
public final class BbsEndpoints {
    /** Boards by area name, in the order added. */
    private static final Map<String, List<JSONObject>> sAreas = new LinkedHashMap<>();
    private static final List<JSONObject> sTypes = new ArrayList<>();
    private static final Map<Integer, JSONObject> sThreads = new ConcurrentHashMap<>();
    private static final AtomicInteger sTids = new AtomicInteger(1000);
    /** Comments by tid, oldest first; posts (first posts and comments) take their pids from sPids. */
    private static final Map<Integer, List<JSONObject>> sComments = new ConcurrentHashMap<>();
    private static final AtomicInteger sPids = new AtomicInteger(5000);
    private static final Map<String, byte[]> sObjects = new ConcurrentHashMap<>();
    private static final Map<String, String> sObjectTypes = new ConcurrentHashMap<>();
    /** The forum user ids that like a thread, and that keep it as a favourite, by tid. */
    public static final Map<Integer, java.util.Set<String>> likes = new ConcurrentHashMap<>();
    public static final Map<Integer, java.util.Set<String>> favorites = new ConcurrentHashMap<>();
    /** Mutes by forum user id: the ForbidTimeReasonBean sent. */
    public static final Map<String, JSONObject> bans = new ConcurrentHashMap<>();

    private BbsEndpoints() {
    }

    static void register() {
        LocalBackend.route("/api/editionArea/refactoring/list", BbsEndpoints::areas);
        LocalBackend.route("/api/posttype/type/push/list", BbsEndpoints::types);
        LocalBackend.route("/api/posttype/type/list", BbsEndpoints::types);
        LocalBackend.route("/api/forumPost/detail/", BbsEndpoints::threadDetail);
        LocalBackend.route("/api/forumPost/detail/simple", BbsEndpoints::threadCounts);
        LocalBackend.route("/api/forumPost/comment/create", BbsEndpoints::comment);
        LocalBackend.route("/api/forumPost/common/set/topEssence", BbsEndpoints::topEssence);
        LocalBackend.route("/api/forumPost/common/cancel/topEssence", BbsEndpoints::cancelTopEssence);
        LocalBackend.route("/api/forumPost/like", BbsEndpoints::like);
        LocalBackend.route("/api/forumPost/cancelLike", BbsEndpoints::like);
        LocalBackend.route("/api/plate/favorite", BbsEndpoints::favorite);
        LocalBackend.route("/api/plate/post/publish", BbsEndpoints::publish);
        LocalBackend.route("/api/plate/app/detail", BbsEndpoints::areaDetail);
        LocalBackend.route("/oss/", BbsEndpoints::storedObject);
        LocalBackend.route("/api/commonMember/detail", BbsEndpoints::memberDetail);
        LocalBackend.route("/api/commonMember/my/post/list", BbsEndpoints::memberPosts);
        LocalBackend.route("/api/commonMember/allowbanuser", BbsEndpoints::ban);
        LocalBackend.route("/api/commonMember/getuserstatus", BbsEndpoints::userStatus);
    }

    /** Adds a board to an area (the forum's admins make them; the app only reads them). */
    public static synchronized void addBoard(String area, int fid, String name) {
        try {
            sAreas.computeIfAbsent(area, a -> new ArrayList<>()).add(new JSONObject().put("fid", fid).put("name", name)
                    .put("banner", ""));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Adds a post type; a moderators-only one is offered to moderators alone. */
    public static synchronized void addPostType(int typeid, String name, boolean moderatorsOnly) {
        try {
            sTypes.add(new JSONObject().put("typeid", typeid).put("name", name).put("icon", "")
                    .put("moderators", moderatorsOnly ? 1 : 0));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The threads of a board, oldest first. */
    public static List<JSONObject> threadsOf(String fid) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject thread : new java.util.TreeMap<>(sThreads).values()) {
            if (fid.equals(thread.optString("fid"))) {
                out.add(thread);
            }
        }
        return out;
    }

    /** The bytes put as /oss/{bucket}/{name}; null for none. */
    public static byte[] object(String bucket, String name) {
        return sObjects.get("/oss/" + bucket + "/" + name);
    }

    private static synchronized void areas(HttpExchange exchange) throws IOException {
        JSONArray data = new JSONArray();
        try {
            for (Map.Entry<String, List<JSONObject>> area : sAreas.entrySet()) {
                JSONArray boards = new JSONArray();
                for (JSONObject board : area.getValue()) {
                    int posts = threadsOf(board.optString("fid")).size();
                    boards.put(new JSONObject(board.toString()).put("posts", posts).put("todayposts", posts)
                            .put("todaycomment", 0));
                }
                data.put(new JSONObject().put("name", area.getKey()).put("son_list", boards));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        P23Endpoints.forumAnswer(exchange, 0, "", data);
    }

    private static synchronized void types(HttpExchange exchange) throws IOException {
        P23Endpoints.forumAnswer(exchange, 0, "", new JSONArray(sTypes));
    }

    private static void publish(HttpExchange exchange) throws IOException {
        String user = P23Endpoints.forumUserId(exchange.getRequestHeaders().getFirst("Authorization"));
        if (user == null) {
            P23Endpoints.forumAnswer(exchange, 401, "请先登录", null);
            return;
        }
        JSONObject body = LocalBackend.json(exchange);
        String fid = body.optString("fid");
        int tid = body.optInt("tid");
        JSONObject old = sThreads.get(tid);
        String error = null;
        if (!isBoard(fid)) {
            error = "版块不存在";
        } else if (body.optString("subject").trim().isEmpty()) {
            error = "标题不能为空";
        } else if (body.optString("message").trim().isEmpty()) {
            error = "内容不能为空";
        } else if (tid != 0 && (old == null || !user.equals(old.optString("authorid")))) {
            error = "帖子不存在";
        }
        if (error != null) {
            P23Endpoints.forumAnswer(exchange, 1, error, null);
            return;
        }
        try {
            if (tid == 0) {
                tid = sTids.incrementAndGet();
                body.put("pid", sPids.incrementAndGet());
            } else {
                body.put("pid", old.optInt("pid")).put("digest", old.optInt("digest"))
                        .put("displayorder", old.optInt("displayorder")).put("recommend", old.optInt("recommend"));
            }
            sThreads.put(tid, body.put("tid", tid).put("authorid", user)
                    .put("dateline", System.currentTimeMillis() / 1000));
            P23Endpoints.forumAnswer(exchange, 0, "", new JSONObject().put("tid", tid));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The threads of a forum user, newest first. */
    private static List<JSONObject> threadsBy(String uid) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject thread : new java.util.TreeMap<>(sThreads).descendingMap().values()) {
            if (uid.equals(thread.optString("authorid"))) {
                out.add(thread);
            }
        }
        return out;
    }

    private static void memberDetail(HttpExchange exchange) throws IOException {
        if (P23Endpoints.forumUserId(exchange.getRequestHeaders().getFirst("Authorization")) == null) {
            P23Endpoints.forumAnswer(exchange, 401, "请先登录", null);
            return;
        }
        String uid = LocalBackend.params(exchange).getOrDefault("uid", "");
        try {
            P23Endpoints.forumAnswer(exchange, 0, "", new JSONObject()
                    .put("member", new JSONObject().put("avatar", "").put("username", uid))
                    .put("totalPost", threadsBy(uid).size()).put("likes", "0").put("group", "member"));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void memberPosts(HttpExchange exchange) throws IOException {
        if (P23Endpoints.forumUserId(exchange.getRequestHeaders().getFirst("Authorization")) == null) {
            P23Endpoints.forumAnswer(exchange, 401, "请先登录", null);
            return;
        }
        Map<String, String> params = LocalBackend.params(exchange);
        List<JSONObject> threads = threadsBy(params.getOrDefault("uid", ""));
        int size = Math.max(1, parseInt(params.get("pageSize"), 20));
        int from = Math.max(0, parseInt(params.get("pageNum"), 1) - 1) * size;
        JSONArray list = new JSONArray();
        try {
            for (int i = from; i < Math.min(threads.size(), from + size); i++) {
                JSONObject thread = threads.get(i);
                list.put(withMarks(new JSONObject().put("tid", thread.optInt("tid")).put("authorid", thread.optLong("authorid"))
                        .put("subject", thread.optString("subject")).put("message", thread.optString("message"))
                        .put("dateline", thread.optLong("dateline")).put("pictureurl", thread.optString("appPictureUrl"))
                        .put("forumForumName", board(thread.optString("fid")).optString("name")).put("pid", thread.optInt("pid"))
                        .put("replies", commentsOf(thread.optInt("tid")).size()).put("likes", marksOf(likes, thread).size()), thread));
            }
            P23Endpoints.forumAnswer(exchange, 0, "", new JSONObject().put("total", threads.size()).put("list", list));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void ban(HttpExchange exchange) throws IOException {
        if (P23Endpoints.forumUserId(exchange.getRequestHeaders().getFirst("Authorization")) == null) {
            P23Endpoints.forumAnswer(exchange, 401, "请先登录", null);
            return;
        }
        JSONObject body = LocalBackend.json(exchange);
        if (!body.has("banTime") || body.optString("reason").trim().isEmpty() || !body.has("uid")) {
            P23Endpoints.forumAnswer(exchange, 1, "禁言时间、理由和用户不能为空", null);
            return;
        }
        bans.put(body.optString("uid"), body);
        P23Endpoints.forumAnswer(exchange, 0, "", null);
    }

    private static void userStatus(HttpExchange exchange) throws IOException {
        String user = P23Endpoints.forumUserId(exchange.getRequestHeaders().getFirst("Authorization"));
        if (user == null) {
            P23Endpoints.forumAnswer(exchange, 401, "请先登录", null);
            return;
        }
        try {
            P23Endpoints.forumAnswer(exchange, 0, "", new JSONObject().put("allowbanuser", bans.containsKey(user) ? 1 : 0));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static synchronized void areaDetail(HttpExchange exchange) throws IOException {
        Map<String, String> params = LocalBackend.params(exchange);
        String fid = params.getOrDefault("id", "");
        JSONObject board = board(fid);
        if (board == null) {
            P23Endpoints.forumAnswer(exchange, 1, "版块不存在", null);
            return;
        }
        boolean essence = "1".equals(params.get("essence"));
        String user = P23Endpoints.forumUserId(exchange.getRequestHeaders().getFirst("Authorization"));
        List<JSONObject> threads = new ArrayList<>();
        for (JSONObject thread : threadsOf(fid)) {
            if (!essence || thread.optInt("digest") > 0) {
                threads.add(0, thread);
            }
        }
        if ("3".equals(params.get("sortBy"))) {
            threads.sort((a, b) -> Long.compare(lastActive(b), lastActive(a)));
        }
        int size = Math.max(1, parseInt(params.get("pageSize"), 20));
        int page = Math.max(1, parseInt(params.get("pageNum"), 1));
        JSONArray list = new JSONArray();
        try {
            for (int i = (page - 1) * size; i < Math.min(threads.size(), page * size); i++) {
                JSONObject thread = threads.get(i);
                list.put(withMarks(new JSONObject().put("fid", thread.optInt("fid")).put("tid", thread.optInt("tid"))
                        .put("author", thread.optString("authorid")).put("authorid", thread.optLong("authorid"))
                        .put("avatar", "").put("subject", thread.optString("subject"))
                        .put("message", thread.optString("message")).put("dateline", thread.optLong("dateline"))
                        .put("pictureurl", thread.optString("appPictureUrl")).put("postsource", thread.optInt("postType"))
                        .put("forumForumName", board.optString("name"))
                        .put("forumThreadclassName", thread.optString("typename")).put("pid", thread.optInt("pid"))
                        .put("replies", commentsOf(thread.optInt("tid")).size()).put("likes", marksOf(likes, thread).size())
                        .put("like", user != null && marksOf(likes, thread).contains(user)), thread));
            }
            P23Endpoints.forumAnswer(exchange, 0, "", new JSONObject()
                    .put("pageInfo", new JSONObject().put("pageNum", page).put("pageSize", size)
                            .put("total", threads.size()).put("pages", (threads.size() + size - 1) / size).put("list", list))
                    .put("forumForum", new JSONObject().put("type", "forum").put("name", board.optString("name"))));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int parseInt(String text, int fallback) {
        try {
            return text == null ? fallback : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static boolean isBoard(String fid) {
        return board(fid) != null;
    }

    /** The board of that fid; null for none. */
    private static synchronized JSONObject board(String fid) {
        for (List<JSONObject> boards : sAreas.values()) {
            for (JSONObject board : boards) {
                if (fid.equals(board.optString("fid"))) {
                    return board;
                }
            }
        }
        return null;
    }

    /** When a thread was last posted in: its last comment's time, else its own. */
    private static long lastActive(JSONObject thread) {
        List<JSONObject> comments = commentsOf(thread.optInt("tid"));
        return comments.isEmpty() ? thread.optLong("dateline")
                : Long.parseLong(comments.get(comments.size() - 1).optString("dateline"));
    }

    /** The comments kept on a thread, oldest first. */
    public static List<JSONObject> commentsOf(int tid) {
        return sComments.getOrDefault(tid, new ArrayList<>());
    }

    /** The thread of the tid given as the last part of the path or as the tid parameter; null for none. */
    private static JSONObject thread(String tid) {
        try {
            return sThreads.get(Integer.parseInt(tid.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static void threadDetail(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JSONObject thread = thread(path.substring(path.lastIndexOf('/') + 1));
        if (thread == null) {
            P23Endpoints.forumAnswer(exchange, 1, "帖子不存在", null);
            return;
        }
        int tid = thread.optInt("tid");
        JSONObject board = board(thread.optString("fid"));
        try {
            JSONArray list = new JSONArray().put(new JSONObject().put("pid", thread.optInt("pid")).put("type", 1)
                    .put("subject", thread.optString("subject")).put("message", thread.optString("message"))
                    .put("content", thread.optString("message").replaceAll("<[^>]*>", "")));
            for (JSONObject comment : commentsOf(tid)) {
                list.put(new JSONObject(comment.toString()).put("type", 2)
                        .put("content", comment.optString("message")));
            }
            P23Endpoints.forumAnswer(exchange, 0, "", new JSONObject().put("editStatus", true)
                    .put("forumForum", new JSONObject().put("fid", thread.optInt("fid"))
                            .put("name", board == null ? "" : board.optString("name")))
                    .put("forumThread", withMarks(new JSONObject().put("tid", tid).put("fid", thread.optInt("fid"))
                            .put("authorid", thread.optLong("authorid")).put("publishstatus", 1)
                            .put("subject", thread.optString("subject")).put("pictureurl", thread.optString("appPictureUrl"))
                            .put("videourl", thread.optString("videourl")).put("likes", marksOf(likes, thread).size()), thread))
                    .put("forumThreadclass", new JSONObject().put("name", thread.optString("typename"))
                            .put("typeid", thread.optInt("typeid")))
                    .put("list", list));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void threadCounts(HttpExchange exchange) throws IOException {
        Map<String, String> params = LocalBackend.params(exchange);
        JSONObject thread = thread(params.getOrDefault("tid", ""));
        if (thread == null) {
            P23Endpoints.forumAnswer(exchange, 1, "帖子不存在", null);
            return;
        }
        String uid = params.getOrDefault("uid", "");
        try {
            P23Endpoints.forumAnswer(exchange, 0, "", new JSONObject().put("replies", commentsOf(thread.optInt("tid")).size())
                    .put("likes", marksOf(likes, thread).size()).put("like", marksOf(likes, thread).contains(uid))
                    .put("favorite", marksOf(favorites, thread).contains(uid)));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The forum user ids that gave a thread that mark (a like or a favourite). */
    private static java.util.Set<String> marksOf(Map<Integer, java.util.Set<String>> marks, JSONObject thread) {
        return marks.computeIfAbsent(thread.optInt("tid"), t -> ConcurrentHashMap.newKeySet());
    }

    /** /api/forumPost/like?id= adds the user's like, /api/forumPost/cancelLike?tid= takes it back. */
    private static void like(HttpExchange exchange) throws IOException {
        String user = P23Endpoints.forumUserId(exchange.getRequestHeaders().getFirst("Authorization"));
        if (user == null) {
            P23Endpoints.forumAnswer(exchange, 401, "请先登录", null);
            return;
        }
        boolean cancel = exchange.getRequestURI().getPath().endsWith("/cancelLike");
        JSONObject thread = thread(LocalBackend.params(exchange).getOrDefault(cancel ? "tid" : "id", ""));
        if (thread == null) {
            P23Endpoints.forumAnswer(exchange, 1, "帖子不存在", null);
            return;
        }
        java.util.Set<String> users = marksOf(likes, thread);
        if (cancel ? !users.remove(user) : !users.add(user)) {
            P23Endpoints.forumAnswer(exchange, 1, cancel ? "还没有点赞" : "已经点过赞了", null);
            return;
        }
        P23Endpoints.forumAnswer(exchange, 0, "", 1);
    }

    private static void favorite(HttpExchange exchange) throws IOException {
        String user = P23Endpoints.forumUserId(exchange.getRequestHeaders().getFirst("Authorization"));
        if (user == null) {
            P23Endpoints.forumAnswer(exchange, 401, "请先登录", null);
            return;
        }
        JSONObject thread = thread(LocalBackend.params(exchange).getOrDefault("tid", ""));
        if (thread == null) {
            P23Endpoints.forumAnswer(exchange, 1, "帖子不存在", null);
            return;
        }
        marksOf(favorites, thread).add(user);
        P23Endpoints.forumAnswer(exchange, 0, "", 1);
    }

    private static void comment(HttpExchange exchange) throws IOException {
        String user = P23Endpoints.forumUserId(exchange.getRequestHeaders().getFirst("Authorization"));
        if (user == null) {
            P23Endpoints.forumAnswer(exchange, 401, "请先登录", null);
            return;
        }
        JSONObject body = LocalBackend.json(exchange);
        JSONObject thread = null;
        for (JSONObject each : sThreads.values()) {
            if (each.optInt("pid") == body.optInt("pid")) {
                thread = each;
            }
        }
        String message = body.optString("message").trim();
        String picture = body.optString("commentPictureUrl");
        if (thread == null) {
            P23Endpoints.forumAnswer(exchange, 1, "帖子不存在", null);
            return;
        }
        if (message.isEmpty() && picture.isEmpty()) {
            P23Endpoints.forumAnswer(exchange, 1, "评论内容不能为空", null);
            return;
        }
        try {
            JSONObject comment = new JSONObject().put("pid", sPids.incrementAndGet())
                    .put("parentid", body.optInt("parentPid")).put("targetPid", body.optInt("targetPid"))
                    .put("avatar", "").put("author", user).put("authorid", Long.parseLong(user)).put("message", message)
                    .put("commentPictureUrl", picture).put("dateline", String.valueOf(System.currentTimeMillis() / 1000));
            sComments.computeIfAbsent(thread.optInt("tid"), t -> new java.util.concurrent.CopyOnWriteArrayList<>())
                    .add(comment);
            P23Endpoints.forumAnswer(exchange, 0, "", comment);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Puts a thread's top, digest and recommend marks and their reasons on an answer's thread object. */
    private static JSONObject withMarks(JSONObject to, JSONObject thread) throws JSONException {
        return to.put("digest", thread.optInt("digest")).put("digestreason", thread.optString("digestreason"))
                .put("displayorder", thread.optInt("displayorder")).put("topreason", thread.optString("topreason"))
                .put("topstarttime", topTime(thread, "topstarttime")).put("topendtime", topTime(thread, "topendtime"))
                .put("recommend", thread.optInt("recommend")).put("recommendreason", thread.optString("recommendreason"));
    }

    /** A top time kept on a thread (ms), in the form the app reads it (yyyy-MM-dd'T'HH:mm:ss.SSSZ); "" for none. */
    private static String topTime(JSONObject thread, String name) {
        return thread.has(name) ? new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").format(new Date(thread.optLong(name))) : "";
    }

    private static void topEssence(HttpExchange exchange) throws IOException {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        if (P23Endpoints.forumUserId(auth) == null) {
            P23Endpoints.forumAnswer(exchange, 401, "请先登录", null);
            return;
        }
        JSONObject body = LocalBackend.json(exchange);
        JSONObject thread = sThreads.get(body.optInt("tid"));
        int type = body.optInt("type");
        if (refusesMark(exchange, auth, thread, type)) {
            return;
        }
        try {
            if (type == 1) {
                thread.put("digest", 3).put("digestreason", body.optString("digestreason"));
            } else if (type == 2) {
                // The app sends the times as local yyyy-MM-dd HH:mm text; they are kept as times.
                SimpleDateFormat sent = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                sent.setLenient(false);
                long start;
                long end;
                try {
                    start = sent.parse(body.optString("topstarttime")).getTime();
                    end = sent.parse(body.optString("topendtime")).getTime();
                } catch (ParseException e) {
                    P23Endpoints.forumAnswer(exchange, 1, "置顶时间不对", null);
                    return;
                }
                thread.put("displayorder", 1).put("topreason", body.optString("topreason"))
                        .put("topstarttime", start).put("topendtime", end);
            } else {
                thread.put("recommend", 1).put("recommendreason", body.optString("recommendreason"));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        P23Endpoints.forumAnswer(exchange, 0, "", 1);
    }

    private static void cancelTopEssence(HttpExchange exchange) throws IOException {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        if (P23Endpoints.forumUserId(auth) == null) {
            P23Endpoints.forumAnswer(exchange, 401, "请先登录", null);
            return;
        }
        Map<String, String> params = LocalBackend.params(exchange);
        JSONObject thread = thread(params.getOrDefault("tid", ""));
        int type = parseInt(params.get("type"), 0);
        if (refusesMark(exchange, auth, thread, type)) {
            return;
        }
        try {
            if (type == 1) {
                thread.put("digest", 0).put("digestreason", "");
            } else if (type == 2) {
                thread.put("displayorder", 0).put("topreason", "").remove("topstarttime");
                thread.remove("topendtime");
            } else {
                thread.put("recommend", 0).put("recommendreason", "");
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        P23Endpoints.forumAnswer(exchange, 0, "", 1);
    }

    /** Setting or cancelling a mark (type 1 digest, 2 top, 3 recommend) is refused to a plain member and for an unknown
     *  thread or type; the refusal is answered. */
    private static boolean refusesMark(HttpExchange exchange, String auth, JSONObject thread, int type) throws IOException {
        if ("member".equals(P23Endpoints.forumRole(auth))) {
            P23Endpoints.forumAnswer(exchange, 1, "没有权限", null);
            return true;
        }
        if (thread == null || type < 1 || type > 3) {
            P23Endpoints.forumAnswer(exchange, 1, "帖子不存在", null);
            return true;
        }
        return false;
    }

    private static void storedObject(HttpExchange exchange) throws IOException {
        byte[] stored = sObjects.get(exchange.getRequestURI().getPath());
        if ("GET".equals(exchange.getRequestMethod()) && stored != null) {
            exchange.getResponseHeaders().set("Content-Type", sObjectTypes.get(exchange.getRequestURI().getPath()));
            exchange.sendResponseHeaders(200, stored.length == 0 ? -1 : stored.length);
            exchange.getResponseBody().write(stored);
            return;
        }
        if (!"PUT".equals(exchange.getRequestMethod())) {
            LocalBackend.sendJson(exchange, "GET".equals(exchange.getRequestMethod()) ? 404 : 405, "{}");
            return;
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        try (java.io.InputStream in = exchange.getRequestBody()) {
            sObjectTypes.put(exchange.getRequestURI().getPath(), type == null ? "application/octet-stream" : type);
            sObjects.put(exchange.getRequestURI().getPath(), in.readAllBytes());
        }
        LocalBackend.sendJson(exchange, 200, "{}");
    }
}
