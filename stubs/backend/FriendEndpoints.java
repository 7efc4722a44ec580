// Backend endpoints of friends (FriendApiService): account profiles, the friend list with its version, the block list (add, delete, list) and friend requests, computed from the requests and in-memory state of the signed-in user (the user the request's session token names).
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FriendEndpoints {

    /** Accounts by id, in the wire form of PicoProfile (account_id, nick_name, profile, gender, status, ...). */
    public static final Map<String, JSONObject> accounts = new ConcurrentHashMap<>();
    /** Each user's friend data, by the user's account id. */
    private static final Map<String, Book> books = new ConcurrentHashMap<>();

    /** One user's friends, blocked accounts (id -> block time), pending requests (from id -> message) and remarks (id -> remark). */
    public static final class Book {
        public final Set<String> friends = new ConcurrentSkipListSet<>();
        public final Map<String, Long> blocked = new ConcurrentSkipListMap<>();
        public final Map<String, String> requests = new ConcurrentSkipListMap<>();
        public final Map<String, String> remarks = new ConcurrentHashMap<>();
        /** Grows on every change of the friend list; a client that has this version gets an empty list. */
        final AtomicInteger friendVersion = new AtomicInteger(1);

        /** A friend was added or removed: clients holding an older version pull the list again. */
        public void friendsChanged() {
            friendVersion.incrementAndGet();
        }
    }

    /** The friend data of the user with this account id. */
    public static Book of(String userId) {
        return books.computeIfAbsent(userId, id -> new Book());
    }

    /** The friend data of the request's user: the account stand-in's session token (X-Tt-Token) starts with the user id in hex. */
    private static Book of(HttpExchange exchange) {
        String token = String.valueOf(exchange.getRequestHeaders().getFirst("X-Tt-Token"));
        return of(String.valueOf(Long.parseLong(token.substring(0, Math.max(0, token.indexOf('-'))), 16)));
    }

    private FriendEndpoints() {
    }

    /** Registers the endpoints and returns the backend's base URL. */
    public static String register() {
        String base = LocalBackend.start();
        LocalBackend.route("/im/account/v2/info/get", FriendEndpoints::accountInfo);
        LocalBackend.route("/im/friendship/v2/friend/list", FriendEndpoints::friendList);
        LocalBackend.route("/im/friendship/v1/denyinfo/list", FriendEndpoints::blockList);
        LocalBackend.route("/im/friendship/v1/denyinfo/add", exchange -> block(exchange, true));
        LocalBackend.route("/im/friendship/v1/denyinfo/delete", exchange -> block(exchange, false));
        LocalBackend.route("/im/friendship/v1/application/list", FriendEndpoints::applicationList);
        return base;
    }

    private static void answer(HttpExchange exchange, Object data) throws IOException {
        try {
            LocalBackend.sendJson(exchange, 200, new JSONObject().put("code", 0).put("data", data));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** One page of ids from next_id on; the page's next_id is the index after it. */
    private static JSONObject page(List<String> ids, JSONObject request, Pager pager) throws JSONException {
        int from = (int) request.optLong("next_id", 0);
        int size = Math.max(1, request.optInt("size", 50));
        int to = Math.min(ids.size(), from + size);
        JSONArray list = new JSONArray();
        for (int i = from; i < to; i++) {
            list.put(pager.item(ids.get(i)));
        }
        return new JSONObject().put("list", list).put("has_more", to < ids.size()).put("next_id", to);
    }

    private interface Pager {
        Object item(String id) throws JSONException;
    }

    /** The account as the user of this book sees it (with the user's remark). */
    private static JSONObject account(Book book, String id) throws JSONException {
        JSONObject account = accounts.get(id);
        return (account != null ? new JSONObject(account.toString()) : new JSONObject().put("account_id", id))
                .putOpt("remark", book.remarks.get(id));
    }

    /** POST {account_ids}: the known accounts among them. */
    static void accountInfo(HttpExchange exchange) throws IOException {
        try {
            Book book = of(exchange);
            JSONArray ids = LocalBackend.json(exchange).optJSONArray("account_ids");
            JSONArray list = new JSONArray();
            for (int i = 0; ids != null && i < ids.length(); i++) {
                if (accounts.containsKey(ids.getString(i))) {
                    list.put(account(book, ids.getString(i)));
                }
            }
            answer(exchange, new JSONObject().put("list", list));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** POST {next_id, version, size}: the friends' profiles, none when the client already has the current version. */
    static void friendList(HttpExchange exchange) throws IOException {
        try {
            Book book = of(exchange);
            JSONObject request = LocalBackend.json(exchange);
            int version = book.friendVersion.get();
            List<String> ids = request.optInt("version", 0) == version ? List.of() : new ArrayList<>(book.friends);
            answer(exchange, page(ids, request, id -> account(book, id)).put("version", version));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** POST {next_id, size}: the blocked accounts with their deny records. */
    static void blockList(HttpExchange exchange) throws IOException {
        try {
            Book book = of(exchange);
            answer(exchange, page(new ArrayList<>(book.blocked.keySet()), LocalBackend.json(exchange), id -> new JSONObject()
                    .put("deny_info", new JSONObject().put("id", book.blocked.get(id)).put("deny_id", id)
                            .put("from_app_id", "").put("created_at", String.valueOf(book.blocked.get(id))))
                    .put("account", account(book, id))));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** POST {to_id}: blocks (and unfriends) or unblocks an account. */
    static void block(HttpExchange exchange, boolean add) throws IOException {
        Book book = of(exchange);
        String id = LocalBackend.json(exchange).optString("to_id");
        if (add) {
            book.blocked.put(id, System.currentTimeMillis() / 1000);
            if (book.friends.remove(id)) {
                book.friendsChanged();
            }
        } else {
            book.blocked.remove(id);
        }
        answer(exchange, JSONObject.NULL);
    }

    /** POST {next_id, size}: pending friend requests with the requester's account; all of them count as unread. */
    static void applicationList(HttpExchange exchange) throws IOException {
        try {
            Book book = of(exchange);
            List<String> ids = new ArrayList<>(book.requests.keySet());
            answer(exchange, page(ids, LocalBackend.json(exchange), id -> new JSONObject()
                    .put("application", new JSONObject().put("id", "apply_" + id).put("from_id", id).put("from_app_id", "")
                            .put("remark", book.requests.get(id)).put("read_mark", "0").put("created_at_int", 0))
                    .put("account", account(book, id)))
                    .put("unread_count", ids.size()).put("count", ids.size()));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
