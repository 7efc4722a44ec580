// Backend endpoints of part P19 (friends, FriendApiService): account profiles, the friend list with its version, the block list (add, delete, list) and friend requests, computed from the requests and in-memory state of the signed-in user.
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

public final class P19Endpoints {

    /** Accounts by id, in the wire form of PicoProfile (account_id, nick_name, profile, gender, status, ...). */
    public static final Map<String, JSONObject> accounts = new ConcurrentHashMap<>();
    /** The signed-in user's friends, blocked accounts (id -> block time) and pending requests (from id -> message). */
    public static final Set<String> friends = new ConcurrentSkipListSet<>();
    public static final Map<String, Long> blocked = new ConcurrentSkipListMap<>();
    public static final Map<String, String> requests = new ConcurrentSkipListMap<>();
    /** Grows on every change of the friend list; a client that has this version gets an empty list. */
    static final AtomicInteger friendVersion = new AtomicInteger(1);

    private P19Endpoints() {
    }

    /** Registers the endpoints and returns the backend's base URL. */
    public static String register() {
        String base = LocalBackend.start();
        LocalBackend.route("/im/account/v2/info/get", P19Endpoints::accountInfo);
        LocalBackend.route("/im/friendship/v2/friend/list", P19Endpoints::friendList);
        LocalBackend.route("/im/friendship/v1/denyinfo/list", P19Endpoints::blockList);
        LocalBackend.route("/im/friendship/v1/denyinfo/add", exchange -> block(exchange, true));
        LocalBackend.route("/im/friendship/v1/denyinfo/delete", exchange -> block(exchange, false));
        LocalBackend.route("/im/friendship/v1/application/list", P19Endpoints::applicationList);
        return base;
    }

    /** A friend was added or removed: clients holding an older version pull the list again. */
    public static void friendsChanged() {
        friendVersion.incrementAndGet();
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

    private static JSONObject account(String id) throws JSONException {
        JSONObject account = accounts.get(id);
        return account != null ? new JSONObject(account.toString()) : new JSONObject().put("account_id", id);
    }

    /** POST {account_ids}: the known accounts among them. */
    static void accountInfo(HttpExchange exchange) throws IOException {
        try {
            JSONArray ids = LocalBackend.json(exchange).optJSONArray("account_ids");
            JSONArray list = new JSONArray();
            for (int i = 0; ids != null && i < ids.length(); i++) {
                if (accounts.containsKey(ids.getString(i))) {
                    list.put(account(ids.getString(i)));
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
            JSONObject request = LocalBackend.json(exchange);
            int version = friendVersion.get();
            List<String> ids = request.optInt("version", 0) == version ? List.of() : new ArrayList<>(friends);
            answer(exchange, page(ids, request, P19Endpoints::account).put("version", version));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** POST {next_id, size}: the blocked accounts with their deny records. */
    static void blockList(HttpExchange exchange) throws IOException {
        try {
            answer(exchange, page(new ArrayList<>(blocked.keySet()), LocalBackend.json(exchange), id -> new JSONObject()
                    .put("deny_info", new JSONObject().put("id", blocked.get(id)).put("deny_id", id)
                            .put("from_app_id", "").put("created_at", String.valueOf(blocked.get(id))))
                    .put("account", account(id))));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** POST {to_id}: blocks (and unfriends) or unblocks an account. */
    static void block(HttpExchange exchange, boolean add) throws IOException {
        String id = LocalBackend.json(exchange).optString("to_id");
        if (add) {
            blocked.put(id, System.currentTimeMillis() / 1000);
            if (friends.remove(id)) {
                friendsChanged();
            }
        } else {
            blocked.remove(id);
        }
        answer(exchange, JSONObject.NULL);
    }

    /** POST {next_id, size}: pending friend requests with the requester's account; all of them count as unread. */
    static void applicationList(HttpExchange exchange) throws IOException {
        try {
            List<String> ids = new ArrayList<>(requests.keySet());
            answer(exchange, page(ids, LocalBackend.json(exchange), id -> new JSONObject()
                    .put("application", new JSONObject().put("id", "apply_" + id).put("from_id", id).put("from_app_id", "")
                            .put("remark", requests.get(id)).put("read_mark", "0").put("created_at_int", 0))
                    .put("account", account(id)))
                    .put("unread_count", ids.size()).put("count", ids.size()));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
