// Backend endpoints of the account pages (P23, usercenter/util/RequestConstructor and the OAuth calls of
// usercenter/LoginHelper): verification codes, register, password login, profile, chat sign-in data, the unread
// message count and the OAuth code/token exchange, from the passport's accounts (PassportServer: one account per
// phone); the coin wallet's recharge (utils/RequestConstructor's /pcoin/*): the discount, the price of a number of
// coins, a recharge order for Alipay or WeChat, the recharge records and the redeeming of exchange codes
// (/exchange, UrlUtils.getExchangeUrl: token + code; a code put with addExchangeCode adds its coins to the balance once
// and answers the store games it gives).
package backend;

import com.bytedance.sdk.account.impl.PassportServer;
import com.ss.android.account.BDAccountUserEntity;
import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class P23UcEndpoints {
    private static final SecureRandom RANDOM = new SecureRandom();
    /** The last code sent, per "phone/action". */
    private static final Map<String, String> sCodes = new ConcurrentHashMap<>();
    /** Phone of each login token, and of each OAuth code. */
    private static final Map<String, String> sTokens = new ConcurrentHashMap<>();
    private static final Map<String, String> sOauthCodes = new ConcurrentHashMap<>();
    /** P coin balance of each phone (the wallet reads it from the profile). */
    private static final Map<String, Integer> sCoins = new ConcurrentHashMap<>();
    /** Coins a yuan buys. */
    static final int COINS_PER_YUAN = 10;
    /** The chat rooms (roomId, creator, state) of each phone's user, given with the chat sign-in data. */
    public static final Map<String, JSONArray> chatRooms = new ConcurrentHashMap<>();
    /** The recharge discount (the share of the price paid) and the time it holds, in epoch ms; 1 is no discount. */
    public static volatile BigDecimal discount = BigDecimal.ONE;
    public static volatile long discountStart;
    public static volatile long discountEnd;
    public static volatile String discountRemark = "";
    /** Recharge records of each phone, oldest first (fields as RechargeBean reads them). */
    private static final Map<String, List<JSONObject>> sRecharges = new ConcurrentHashMap<>();
    /** Exchange codes put on the server and not yet redeemed: code -> coins, code -> the names of the store games it
     *  gives (a comma list); and the codes already redeemed. */
    private static final Map<String, Integer> sExchangeCodes = new ConcurrentHashMap<>();
    private static final Map<String, String> sExchangeGames = new ConcurrentHashMap<>();
    private static final Map<String, String> sRedeemed = new ConcurrentHashMap<>();
    /** Unread messages of each session token (none unless a test puts some). */
    public static final Map<String, Integer> unread = new ConcurrentHashMap<>();
    /** The WeChat app id the pay orders are signed for (the app's PaymentHelper.WX_APP_ID). */
    static final String WX_APP_ID = "YOUR_WX_APP_ID";

    private P23UcEndpoints() {
    }

    /** Registers the endpoints and returns the backend's base URL. */
    public static String register() {
        LocalBackend.route("/user/sendcode", P23UcEndpoints::sendCode);
        LocalBackend.route("/user/register", P23UcEndpoints::register);
        LocalBackend.route("/user/login", P23UcEndpoints::login);
        LocalBackend.route("/user/info", P23UcEndpoints::info);
        LocalBackend.route("/user/chatinfo", P23UcEndpoints::chatInfo);
        LocalBackend.route("/user/message/unread", P23UcEndpoints::unreadCount);
        LocalBackend.route("/oauth/userTokenLogin", P23UcEndpoints::oauthCode);
        LocalBackend.route("/oauth/accesstoken", P23UcEndpoints::oauthToken);
        LocalBackend.route("/exchange", P23UcEndpoints::exchange);
        LocalBackend.route("/pcoin/recharge", P23UcEndpoints::recharge);
        LocalBackend.route("/pcoin/recharge/discount", P23UcEndpoints::discount);
        LocalBackend.route("/pcoin/total_fee", P23UcEndpoints::totalFee);
        LocalBackend.route("/pcoin/recharge/detail", P23UcEndpoints::rechargeDetail);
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

    /** Puts an exchange code worth that many coins and the store games named on the server (operators hand such
     *  codes out). */
    public static void addExchangeCode(String code, int coins, String... games) {
        sExchangeGames.put(code, String.join(",", games));
        sExchangeCodes.put(code, coins);
    }

    /** A recharge the pay server confirmed (its notice reaches this server, not the app): payType "2" Alipay,
     *  "1" WeChat; the coins are added and the recharge recorded. */
    public static void confirmRecharge(String phone, String payType, int coins) {
        try {
            JSONObject record = new JSONObject().put("modifyDate", String.valueOf(System.currentTimeMillis()))
                    .put("payType", "2".equals(payType) ? "alipay" : "wxpay")
                    .put("payTotalFee", fee(coins, true).toPlainString()).put("tTotalFee", String.valueOf(coins));
            sRecharges.computeIfAbsent(phone, k -> new CopyOnWriteArrayList<>()).add(record);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        grantCoins(phone, coins);
    }

    public static boolean isRegistered(String phone) {
        return PassportServer.findUser(phone) != null;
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
        } else if ("register".equals(p.get("action")) && isRegistered(phone)) {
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
        if (isRegistered(phone)) {
            answer(exchange, "user_exists", null);
        } else if (p.get("code") == null || !p.get("code").equals(sCodes.get(key))) {
            answer(exchange, "parameter_invalid_code", null);
        } else {
            sCodes.remove(key);
            try {
                PassportServer.setPassword(PassportServer.findOrRegister(phone), p.get("password"));
            } catch (PassportServer.Failure f) {
                answer(exchange, "parameter_invalid_pwd", null);
                return;
            }
            answer(exchange, "success", null);
        }
    }

    /** phone + password: a new login token and refresh token. */
    private static void login(HttpExchange exchange) throws IOException {
        Map<String, String> p = LocalBackend.params(exchange);
        try {
            PassportServer.checkPassword(p.get("phone"), p.get("password"));
        } catch (PassportServer.Failure f) {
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
        return phoneOfToken(LocalBackend.params(exchange).get("token"));
    }

    /** The phone of a login token of this server, or of the account SDK's session token (the same user's phone
     *  without its +86): the user center knows the sign-ins of the company's passport. */
    private static String phoneOfToken(String token) {
        String phone = token == null ? null : sTokens.get(token);
        BDAccountUserEntity user = phone == null ? PassportServer.userOfSession(token) : null;
        return user == null || user.mobile == null ? phone : user.mobile.replaceFirst("^\\+86", "");
    }

    /** token: the user's profile. */
    private static void info(HttpExchange exchange) throws IOException {
        String phone = phoneOf(exchange);
        BDAccountUserEntity account = phone == null ? null : PassportServer.findUser(phone);
        if (account == null) {
            answer(exchange, "invalid_token", null);
            return;
        }
        try {
            JSONObject user = new JSONObject().put("phone", phone).put("uniqid", account.uniqueId)
                    .put("username", account.screenName).put("gender", String.valueOf(account.gender))
                    .put("avatar", account.avatarUrl)
                    .put("picoCoin", sCoins.getOrDefault(phone, 0));
            answer(exchange, "success", new JSONObject().put("timestamp", String.valueOf(System.currentTimeMillis()))
                    .put("user", user));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** token: the IM account and token of the user, and the user's chat rooms. */
    private static void chatInfo(HttpExchange exchange) throws IOException {
        String phone = phoneOf(exchange);
        if (phone == null) {
            answer(exchange, "invalid_token", null);
            return;
        }
        try {
            answer(exchange, "success", new JSONObject().put("uniqid", "u" + phone).put("chatAppKey", "local")
                    .put("chatToken", UUID.randomUUID().toString()).put("chatRoom", chatRooms.getOrDefault(phone, new JSONArray())));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** token: the count of the user's unread messages, as UnReadMsg reads it ({code, msg, data}; code 0 is success). */
    private static void unreadCount(HttpExchange exchange) throws IOException {
        String token = LocalBackend.params(exchange).get("token");
        try {
            LocalBackend.sendJson(exchange, 200, token == null || token.isEmpty()
                    ? new JSONObject().put("code", 1).put("msg", "invalid_token")
                    : new JSONObject().put("code", 0).put("msg", "成功").put("data", unread.getOrDefault(token, 0)));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** user_token: a one-time authorization code for the signed-in user. */
    private static void oauthCode(HttpExchange exchange) throws IOException {
        String phone = phoneOfToken(LocalBackend.params(exchange).get("user_token"));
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

    private static boolean discounted() {
        long now = System.currentTimeMillis();
        return now >= discountStart && now <= discountEnd;
    }

    /** The price in yuan of the coins, with the discount of the day when asked. */
    private static BigDecimal fee(int coins, boolean withDiscount) {
        BigDecimal fee = BigDecimal.valueOf(coins).divide(BigDecimal.valueOf(COINS_PER_YUAN), 2, RoundingMode.HALF_UP);
        if (withDiscount && discounted()) {
            fee = fee.multiply(discount).setScale(2, RoundingMode.HALF_UP);
        }
        return fee.stripTrailingZeros();
    }

    /** token + code: a code put on the server adds its coins to the user's balance and is used up ({gamename: the
     *  games it gives, a comma list, msg} as ExchangeBean reads it); an unknown or used code is refused with the
     *  message the page shows. */
    private static void exchange(HttpExchange exchange) throws IOException {
        String phone = phoneOf(exchange);
        String code = LocalBackend.params(exchange).getOrDefault("code", "").trim();
        if (phone == null) {
            answer(exchange, "invalid_token", null);
            return;
        }
        Integer coins = sExchangeCodes.remove(code);
        try {
            if (coins == null) {
                answer(exchange, sRedeemed.containsKey(code) ? "code_used" : "code_invalid", new JSONObject()
                        .put("msg", sRedeemed.containsKey(code) ? "该兑换码已被使用" : "兑换码无效，请核对后重新输入"));
                return;
            }
            sRedeemed.put(code, phone);
            grantCoins(phone, coins);
            answer(exchange, "success", new JSONObject().put("gamename", sExchangeGames.remove(code))
                    .put("msg", "已兑换" + coins + "P币"));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A positive count, or -1. */
    private static int count(String num) {
        try {
            int n = num == null ? -1 : Integer.parseInt(num.trim());
            return n > 0 ? n : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** The discount while it holds, else "1" (none). */
    private static void discount(HttpExchange exchange) throws IOException {
        try {
            JSONObject inner = new JSONObject().put("discountNum", discounted() ? discount.toPlainString() : "1");
            if (discounted()) {
                inner.put("discountDesc", discount.movePointRight(2).stripTrailingZeros().toPlainString() + "% of the price")
                        .put("validityStart", String.valueOf(discountStart)).put("validityEnd", String.valueOf(discountEnd))
                        .put("remark", discountRemark);
            }
            answer(exchange, "success", new JSONObject().put("rechargeDiscount", inner));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** num: the price of num coins before and after the discount. */
    private static void totalFee(HttpExchange exchange) throws IOException {
        int coins = count(LocalBackend.params(exchange).get("num"));
        if (coins <= 0) {
            answer(exchange, "parameter_invalid_num", null);
            return;
        }
        try {
            answer(exchange, "success", new JSONObject().put("s_total_fee", fee(coins, false).toPlainString())
                    .put("s_actual_total_fee", fee(coins, true).toPlainString()));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** token + payType ("2" Alipay, "1" WeChat) + num: an unpaid order of num coins, signed for the pay app
     *  (the fields Payment.getAliPay / getWX read); the coins come only with the pay server's notice. */
    private static void recharge(HttpExchange exchange) throws IOException {
        Map<String, String> p = LocalBackend.params(exchange);
        String phone = phoneOf(exchange);
        int coins = count(p.get("num"));
        if (phone == null || coins <= 0) {
            answer(exchange, phone == null ? "invalid_token" : "parameter_invalid_num", null);
            return;
        }
        String tradeNo = "R" + System.currentTimeMillis() + RANDOM.nextInt(1000);
        String nonce = UUID.randomUUID().toString().replace("-", "");
        try {
            JSONObject order = new JSONObject().put("ret_code", "success").put("sub_code", "SUCCESS").put("sub_msg", "ok");
            if ("2".equals(p.get("payType"))) {
                String param = "out_trade_no=" + tradeNo + "&total_amount=" + fee(coins, true).toPlainString()
                        + "&subject=" + coins + " coins";
                order.put("orderParam", param).put("nonce_str", nonce).put("sign", Integer.toHexString((param + nonce).hashCode()));
            } else {
                String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
                order.put("appid", WX_APP_ID).put("partnerid", "local").put("prepayid", tradeNo).put("noncestr", nonce)
                        .put("timestamp", timestamp).put("sign", Integer.toHexString((tradeNo + nonce + timestamp).hashCode()));
            }
            LocalBackend.sendJson(exchange, 200, order);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** token + page (from 1): ten of the user's recharge records a page, newest first, and the page count. */
    private static void rechargeDetail(HttpExchange exchange) throws IOException {
        String phone = phoneOf(exchange);
        if (phone == null) {
            answer(exchange, "invalid_token", null);
            return;
        }
        List<JSONObject> all = new ArrayList<>(sRecharges.getOrDefault(phone, List.of()));
        int page = Math.max(1, count(LocalBackend.params(exchange).get("page")));
        JSONArray out = new JSONArray();
        for (int i = all.size() - 1 - (page - 1) * 10; i >= 0 && out.length() < 10; i--) {
            out.put(all.get(i));
        }
        try {
            answer(exchange, "success", new JSONObject().put("timestamp", String.valueOf(System.currentTimeMillis()))
                    .put("rechargeOrder", new JSONObject().put("data", out).put("totalPage", (all.size() + 9) / 10)));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
