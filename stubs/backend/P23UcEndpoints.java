// Backend endpoints of the account pages (P23, usercenter/util/RequestConstructor and the OAuth calls of
// usercenter/LoginHelper): verification codes, register, password login, profile, chat sign-in data and the
// OAuth code/token exchange, from in-memory accounts.
package backend;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class P23UcEndpoints {
    private static final SecureRandom RANDOM = new SecureRandom();
    /** Password of each registered phone. */
    private static final Map<String, String> sPasswords = new ConcurrentHashMap<>();
    /** The last code sent, per "phone/action". */
    private static final Map<String, String> sCodes = new ConcurrentHashMap<>();
    /** Phone of each login token, and of each OAuth code. */
    private static final Map<String, String> sTokens = new ConcurrentHashMap<>();
    private static final Map<String, String> sOauthCodes = new ConcurrentHashMap<>();
    /** P coin balance of each phone (the wallet reads it from the profile). */
    private static final Map<String, Integer> sCoins = new ConcurrentHashMap<>();

    private P23UcEndpoints() {
    }

    /** Registers the endpoints and returns the backend's base URL. */
    public static String register() {
        LocalBackend.route("/user/sendcode", P23UcEndpoints::sendCode);
        LocalBackend.route("/user/register", P23UcEndpoints::register);
        LocalBackend.route("/user/login", P23UcEndpoints::login);
        LocalBackend.route("/user/info", P23UcEndpoints::info);
        LocalBackend.route("/user/chatinfo", P23UcEndpoints::chatInfo);
        LocalBackend.route("/oauth/userTokenLogin", P23UcEndpoints::oauthCode);
        LocalBackend.route("/oauth/accesstoken", P23UcEndpoints::oauthToken);
        return LocalBackend.start();
    }

    /** The code last sent to the phone for the action (what the phone's SMS would show); null if none. */
    public static String sentCode(String phone, String action) {
        return sCodes.get(phone + "/" + action);
    }

    /** Adds coins to the phone's balance (a grant made on the server side). */
    public static void grantCoins(String phone, int coins) {
        sCoins.merge(phone, coins, Integer::sum);
    }

    public static boolean isRegistered(String phone) {
        return sPasswords.containsKey(phone);
    }

    private static void answer(HttpExchange exchange, String code, Object data) throws IOException {
        try {
            JSONObject body = new JSONObject().put("ret_code", code).put("ret_msg", code);
            if (data != null) {
                body.put("data", data);
            }
            LocalBackend.sendJson(exchange, 200, body);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** phone + action: an 11-digit phone gets a new 6-digit code; "register" for a known phone is refused. */
    private static void sendCode(HttpExchange exchange) throws IOException {
        Map<String, String> p = LocalBackend.params(exchange);
        String phone = p.get("phone");
        if (phone == null || !phone.matches("1\\d{10}")) {
            answer(exchange, "parameter_invalid_phone", null);
        } else if ("register".equals(p.get("action")) && sPasswords.containsKey(phone)) {
            answer(exchange, "user_exists", null);
        } else {
            sCodes.put(phone + "/" + p.get("action"), String.format("%06d", RANDOM.nextInt(1000000)));
            answer(exchange, "success", null);
        }
    }

    /** phone + code + password: the register code sent to the phone makes the account (the code is used up). */
    private static void register(HttpExchange exchange) throws IOException {
        Map<String, String> p = LocalBackend.params(exchange);
        String phone = p.get("phone");
        String key = phone + "/register";
        if (sPasswords.containsKey(phone)) {
            answer(exchange, "user_exists", null);
        } else if (p.get("code") == null || !p.get("code").equals(sCodes.get(key))) {
            answer(exchange, "parameter_invalid_code", null);
        } else {
            sCodes.remove(key);
            sPasswords.put(phone, p.get("password"));
            answer(exchange, "success", null);
        }
    }

    /** phone + password: a new login token and refresh token. */
    private static void login(HttpExchange exchange) throws IOException {
        Map<String, String> p = LocalBackend.params(exchange);
        String password = sPasswords.get(p.get("phone"));
        if (password == null || !password.equals(p.get("password"))) {
            answer(exchange, "parameter_invalid_pwd", null);
            return;
        }
        String token = UUID.randomUUID().toString();
        sTokens.put(token, p.get("phone"));
        try {
            answer(exchange, "success", new JSONObject().put("token", token)
                    .put("refresh_token", UUID.randomUUID().toString()));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String phoneOf(HttpExchange exchange) throws IOException {
        String token = LocalBackend.params(exchange).get("token");
        return token == null ? null : sTokens.get(token);
    }

    /** token: the user's profile. */
    private static void info(HttpExchange exchange) throws IOException {
        String phone = phoneOf(exchange);
        if (phone == null) {
            answer(exchange, "invalid_token", null);
            return;
        }
        try {
            JSONObject user = new JSONObject().put("phone", phone).put("uniqid", "u" + phone)
                    .put("username", "user" + phone.substring(7)).put("gender", "0").put("avatar", "")
                    .put("picoCoin", sCoins.getOrDefault(phone, 0));
            answer(exchange, "success", new JSONObject().put("timestamp", String.valueOf(System.currentTimeMillis()))
                    .put("user", user));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** token: the IM account and token of the user, no chat rooms. */
    private static void chatInfo(HttpExchange exchange) throws IOException {
        String phone = phoneOf(exchange);
        if (phone == null) {
            answer(exchange, "invalid_token", null);
            return;
        }
        try {
            answer(exchange, "success", new JSONObject().put("uniqid", "u" + phone).put("chatAppKey", "local")
                    .put("chatToken", UUID.randomUUID().toString()).put("chatRoom", new JSONArray()));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** user_token: a one-time authorization code for the signed-in user. */
    private static void oauthCode(HttpExchange exchange) throws IOException {
        String phone = sTokens.get(String.valueOf(LocalBackend.params(exchange).get("user_token")));
        if (phone == null) {
            answer(exchange, "invalid_token", null);
            return;
        }
        String code = UUID.randomUUID().toString();
        sOauthCodes.put(code, phone);
        try {
            answer(exchange, "success", new JSONObject().put("code", code));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** code + app_id + app_key: the code (used up) becomes an access token and the user's open id. */
    private static void oauthToken(HttpExchange exchange) throws IOException {
        Map<String, String> p = LocalBackend.params(exchange);
        String phone = p.get("code") == null ? null : sOauthCodes.remove(p.get("code"));
        if (phone == null || !("assistant_" + p.get("app_id")).equals(p.get("app_key"))) {
            answer(exchange, "invalid_code", null);
            return;
        }
        try {
            answer(exchange, "success", new JSONObject().put("access_token", UUID.randomUUID().toString())
                    .put("open_id", "u" + phone));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
