// Backend endpoints of the legacy chat (utils/RequestConstructor): the user center's contact list of a token's user, a contact's profile, an account's public IM profile, friend requests, deleting a contact and a contact's do-not-disturb, from in-memory accounts and contact lists.
package backend;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LegacyChatEndpoints {
    /** Accounts by id: userId, nickname, avatar, sex. */
    public static final Map<String, JSONObject> accounts = new ConcurrentHashMap<>();
    /** The contacts (account ids) of each user token. */
    public static final Map<String, List<String>> contacts = new ConcurrentHashMap<>();
    /** The accounts that asked each user token's user to be friends. */
    public static final Map<String, List<String>> requests = new ConcurrentHashMap<>();
    /** The accounts each user token's user asked to be friends. */
    public static final Map<String, List<String>> asked = new ConcurrentHashMap<>();
    /** The contacts each user token's user doesn't want notices of. */
    public static final Map<String, List<String>> noDisturb = new ConcurrentHashMap<>();

    private LegacyChatEndpoints() {
    }

    /** Registers the endpoints and returns the backend's base URL. */
    public static String register() {
        String base = LocalBackend.start();
        LocalBackend.route("/im/contacts", LegacyChatEndpoints::contactList);
        LocalBackend.route("/im/friend", LegacyChatEndpoints::friend);
        LocalBackend.route("/im/userinfo", LegacyChatEndpoints::userInfo);
        LocalBackend.route("/im/friend/agree", LegacyChatEndpoints::agree);
        LocalBackend.route("/im/friend/add", LegacyChatEndpoints::add);
        LocalBackend.route("/im/friend/delete", LegacyChatEndpoints::delete);
        LocalBackend.route("/im/friend/disturb", LegacyChatEndpoints::disturb);
        return base;
    }

    public static void addAccount(String id, String nickname) {
        try {
            accounts.put(id, new JSONObject().put("userId", id).put("nickname", nickname).put("avatar", "").put("sex", "0"));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void answer(HttpExchange exchange, Object data, String error) throws IOException {
        answer(exchange, data, error, error == null ? "success" : "fail");
    }

    private static void answer(HttpExchange exchange, Object data, String error, String code) throws IOException {
        try {
            JSONObject body = new JSONObject().put("ret_code", code)
                    .put("ret_msg", error == null ? "" : error);
            if (data != null) {
                body.put("data", data);
            }
            LocalBackend.sendJson(exchange, 200, body);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** token: the user's contacts that are known accounts; an unknown token is refused. */
    private static void contactList(HttpExchange exchange) throws IOException {
        List<String> ids = contacts.get(LocalBackend.params(exchange).get("token"));
        if (ids == null) {
            answer(exchange, null, "invalid token");
            return;
        }
        JSONArray list = new JSONArray();
        for (String id : ids) {
            if (accounts.containsKey(id)) {
                list.put(accounts.get(id));
            }
        }
        try {
            answer(exchange, new JSONObject().put("num", list.length()).put("friendlist", list), null);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** token + account: the profile, only when the account is one of the token's contacts. */
    private static void friend(HttpExchange exchange) throws IOException {
        Map<String, String> params = LocalBackend.params(exchange);
        List<String> ids = contacts.getOrDefault(params.get("token"), new CopyOnWriteArrayList<>());
        String account = params.get("account");
        if (!ids.contains(account) || !accounts.containsKey(account)) {
            answer(exchange, null, "not a contact");
        } else {
            answer(exchange, accounts.get(account), null);
        }
    }

    /** account: its public profile, with the time of the answer. */
    private static void userInfo(HttpExchange exchange) throws IOException {
        JSONObject account = accounts.get(LocalBackend.params(exchange).get("account"));
        if (account == null) {
            answer(exchange, null, "no such account");
            return;
        }
        try {
            answer(exchange, new JSONObject(account.toString()).put("time", System.currentTimeMillis()), null);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** token + account: a pending request of the account becomes a contact; a contact already is one. */
    private static void agree(HttpExchange exchange) throws IOException {
        Map<String, String> params = LocalBackend.params(exchange);
        String token = params.get("token");
        String account = params.get("account");
        List<String> mine = contacts.computeIfAbsent(token, k -> new CopyOnWriteArrayList<>());
        if (mine.contains(account)) {
            answer(exchange, null, "already a friend", "already_a_friend");
        } else if (requests.getOrDefault(token, new CopyOnWriteArrayList<>()).remove(account)) {
            mine.add(account);
            answer(exchange, null, null);
        } else {
            answer(exchange, null, "no such request");
        }
    }

    /** token + account: asks a known account that isn't a contact yet to be friends. */
    private static void add(HttpExchange exchange) throws IOException {
        Map<String, String> params = LocalBackend.params(exchange);
        String token = params.get("token");
        String account = params.get("account");
        if (!accounts.containsKey(account)) {
            answer(exchange, null, "no such account");
        } else if (contacts.getOrDefault(token, new CopyOnWriteArrayList<>()).contains(account)) {
            answer(exchange, null, "already a friend", "already_a_friend");
        } else {
            asked.computeIfAbsent(token, k -> new CopyOnWriteArrayList<>()).add(account);
            answer(exchange, null, null);
        }
    }

    /** token + account: a contact is one no more. */
    private static void delete(HttpExchange exchange) throws IOException {
        Map<String, String> params = LocalBackend.params(exchange);
        if (contacts.getOrDefault(params.get("token"), new CopyOnWriteArrayList<>()).remove(params.get("account"))) {
            answer(exchange, null, null);
        } else {
            answer(exchange, null, "not a contact");
        }
    }

    /** token + account + flag: a contact's notices are muted (true) or not. */
    private static void disturb(HttpExchange exchange) throws IOException {
        Map<String, String> params = LocalBackend.params(exchange);
        String token = params.get("token");
        String account = params.get("account");
        if (!contacts.getOrDefault(token, new CopyOnWriteArrayList<>()).contains(account)) {
            answer(exchange, null, "not a contact");
            return;
        }
        List<String> muted = noDisturb.computeIfAbsent(token, k -> new CopyOnWriteArrayList<>());
        muted.remove(account);
        if (Boolean.parseBoolean(params.get("flag"))) {
            muted.add(account);
        }
        answer(exchange, null, null);
    }
}
