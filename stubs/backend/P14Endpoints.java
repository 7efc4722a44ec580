// Stand-in for the pay server's endpoints of part P14 (wallet balance and withdraw pages), through PayGateway: the cash desk of a recharge or withdraw, computed from the request and the wallet below (what a test sets), the trade a confirmed withdraw makes, and the promotion banners of a page slot.
package backend;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class P14Endpoints {

    /** The user's wallet balance, in fen. */
    public static volatile long balanceFen;
    /** The user's bound cards: id, bank name, masked number, status ("1" usable). */
    public static final List<String[]> cards = new CopyOnWriteArrayList<>();
    /** The promotion banners of a page slot: picture URL, jump URL, goto type, seconds shown. */
    public static final List<String[]> banners = new CopyOnWriteArrayList<>();
    /** The trades by process id: amount in fen, trade status; a confirmed withdraw adds its own. */
    public static final java.util.Map<String, String[]> trades = new java.util.concurrent.ConcurrentHashMap<>();
    /** Processes whose card is over its limit this time (a test sets it): their next confirm answers the hint CD005008. */
    public static final java.util.Set<String> overLimit = java.util.concurrent.ConcurrentHashMap.newKeySet();
    private static final java.util.concurrent.atomic.AtomicLong processes = new java.util.concurrent.atomic.AtomicLong();
    /** Processes whose confirm asks for an SMS code too (a test sets it), to the mobile the code goes to; and the code texted to each. */
    public static final java.util.Map<String, String> smsMobiles = new java.util.concurrent.ConcurrentHashMap<>();
    public static final java.util.Map<String, String> smsCodes = new java.util.concurrent.ConcurrentHashMap<>();

    private P14Endpoints() {
    }

    /** Registers the endpoints; returns the backend's base URL (the pay host to point the app at). */
    public static String start() {
        PayGateway.register("bytepay.promotion_put.withdraw_success_page_place", P14Endpoints::promotionPlace);
        PayGateway.register("bytepay.cashdesk.trade_query", P14Endpoints::tradeQuery);
        PayGateway.register("bytepay.cashdesk.trade_confirm", P14Endpoints::tradeConfirm);
        PayGateway.register("bytepay.cashdesk.user_verify", P14Endpoints::sendSms);
        return PayGateway.register("bytepay.cashdesk.balance_pre_order", P14Endpoints::balancePreOrder);
    }

    public static void reset() {
        balanceFen = 0;
        cards.clear();
        banners.clear();
        trades.clear();
        overLimit.clear();
        smsMobiles.clear();
        smsCodes.clear();
    }

    /** Texts a new code to the mobile of the request's process when its confirm asks for one. */
    static JSONObject sendSms(java.util.Map<String, String> params, JSONObject biz) throws JSONException {
        JSONObject processInfo = biz.optJSONObject("process_info");
        String processId = processInfo == null ? "" : processInfo.optString("process_id");
        String mobile = smsMobiles.get(processId);
        if (mobile == null) {
            return new JSONObject().put("code", "CD400001").put("msg", "no SMS step for process " + processId);
        }
        smsCodes.put(processId, String.format("%06d", java.util.concurrent.ThreadLocalRandom.current().nextInt(1000000)));
        return new JSONObject().put("code", "CD000000").put("msg", "").put("mobile_mask", mobile.substring(0, 3) + "****" + mobile.substring(7));
    }

    /** The state of the trade of the request's process (process_info.process_id). */
    static JSONObject tradeQuery(java.util.Map<String, String> params, JSONObject biz) throws JSONException {
        JSONObject processInfo = biz.optJSONObject("process_info");
        String processId = processInfo == null ? "" : processInfo.optString("process_id");
        String[] trade = trades.get(processId);
        if (trade == null) {
            return new JSONObject().put("code", "CD400404").put("msg", "no trade of process " + processId);
        }
        return new JSONObject().put("code", "CD000000").put("msg", "")
                .put("trade_info", new JSONObject().put("trade_amount", Long.parseLong(trade[0])).put("trade_status", trade[1]));
    }

    /**
     * Confirms a trade with the pay password (pwd: md5(md5(password)) + process id, sealed as the app seals it), against the
     * same tries as P13's verify_password: a wrong one answers CD002005 with the tries left, a right one CD000000.
     * A process in smsMobiles first needs the code user_verify texted: none asks for it (CD002001, with the mobile and
     * the tries left), another code answers CD002004.
     * A fingerprint confirm (req_type "7") instead sends one_time_pwd: the serial of the token enable_biometrics_pay gave
     * and the code made from its key for this time step (each sealed with the process id after it); any other code, an
     * unknown serial or another user's token answers CD002012.
     */
    static JSONObject tradeConfirm(java.util.Map<String, String> params, JSONObject biz) throws JSONException {
        JSONObject processInfo = biz.optJSONObject("process_info");
        String processId = processInfo == null ? "" : processInfo.optString("process_id");
        String sent = P13Endpoints.open(biz.optString("pwd"));
        String password = P13Endpoints.payPassword;
        boolean fingerprint = "7".equals(biz.optString("req_type"));
        if (fingerprint && !fingerprintPasses(biz.optJSONObject("one_time_pwd"), processId)) {
            return new JSONObject().put("code", "CD002012").put("msg", "fingerprint check failed");
        }
        if (fingerprint || password != null && sent != null && P13Endpoints.passwordTriesLeft.get() > 0 && sent.equals(md5Hex(md5Hex(password)) + processId)) {
            if (!fingerprint) {
                P13Endpoints.passwordTriesLeft.set(P13Endpoints.PASSWORD_TRIES);
            }
            if (overLimit.remove(processId)) {
                return overLimitHint(processInfo, processId);
            }
            String mobile = smsMobiles.get(processId);
            if (mobile != null && biz.optString("sms").isEmpty()) {
                return new JSONObject().put("code", "CD002001").put("msg", "SMS code needed").put("mobile", mobile)
                        .put("remain_retry_count", P13Endpoints.passwordTriesLeft.get());
            }
            if (mobile != null && !biz.optString("sms").equals(smsCodes.get(processId))) {
                return new JSONObject().put("code", "CD002004").put("msg", "The SMS code is wrong");
            }
            smsMobiles.remove(processId);
            recordWithdraw(processId, biz.optLong("trade_amount"));
            payFromBalance(processId);
            return new JSONObject().put("code", "CD000000").put("msg", "");
        }
        // Not the password: it takes one of verify_password's tries.
        JSONObject check = P13Endpoints.verifyPassword(params, new JSONObject().put("password", biz.optString("pwd")));
        int left = check.optInt("remain_retry_count", 0);
        return new JSONObject().put("code", "CD002005").put("msg", left > 0 ? "wrong password" : "password locked")
                .put("remain_retry_count", left);
    }

    /** Whether the one-time password is the one the token of its serial makes now (or one step ago), for the process's own user. */
    private static boolean fingerprintPasses(JSONObject oneTimePwd, String processId) {
        String serial = oneTimePwd == null ? null : P13Endpoints.open(oneTimePwd.optString("serial_num"));
        String code = oneTimePwd == null ? null : P13Endpoints.open(oneTimePwd.optString("token_code"));
        if (serial == null || code == null || !serial.endsWith(processId) || !code.endsWith(processId)) {
            return false;
        }
        String[] token = P13Endpoints.bioPayTokens.get(serial.substring(0, serial.length() - processId.length()));
        P12Endpoints.Order order = processId.startsWith("P-") ? P12Endpoints.orders.get(processId.substring(2)) : null;
        if (token == null || order != null && !token[0].equals("u-" + order.merchantId)) {
            return false;
        }
        String sentCode = code.substring(0, code.length() - processId.length());
        long now = System.currentTimeMillis() / 1000;
        return sentCode.equals(P13Endpoints.oneTimePassword(token[1], now))
                || sentCode.equals(P13Endpoints.oneTimePassword(token[1], now - P13Endpoints.BIO_PAY_STEP));
    }

    /** A confirmed withdraw (a process balance_pre_order opened for one) is a trade of the amount confirmed, paid out of the balance when it covers it. */
    private static synchronized void recordWithdraw(String processId, long amountFen) {
        if (!processId.startsWith("withdraw-") || trades.containsKey(processId)) {
            return;
        }
        boolean paid = amountFen > 0 && amountFen <= balanceFen;
        if (paid) {
            balanceFen -= amountFen;
        }
        trades.put(processId, new String[]{String.valueOf(amountFen), paid ? "SUCCESS" : "FAIL"});
    }

    /** A counter order (process "P-" + trade_no) confirmed on the balance, once billing answers it paid (a test's own call), is paid out of the balance. */
    private static synchronized void payFromBalance(String processId) {
        P12Endpoints.Order order = processId.startsWith("P-") ? P12Endpoints.orders.get(processId.substring(2)) : null;
        String[] trade = trades.get(processId);
        if (order != null && "balance".equals(order.ptcode) && trade != null && "SUCCESS".equals(trade[1]) && order.amount <= balanceFen) {
            balanceFen -= order.amount;
        }
    }

    /** The card can't pay the trade: pay on with the balance when it covers the trade's amount, else with a new card. */
    private static JSONObject overLimitHint(JSONObject processInfo, String processId) throws JSONException {
        String[] trade = trades.get(processId);
        boolean balance = trade != null && balanceFen >= Long.parseLong(trade[0]);
        JSONObject recPayType = new JSONObject().put("sub_pay_type", balance ? "balance" : "new_bank_card")
                .put("title", balance ? "Balance" : "").put("icon_url", "");
        return new JSONObject().put("code", "CD005008").put("msg", "card over its limit").put("process_info", processInfo)
                .put("hint_info", new JSONObject().put("status_msg", "The card is over its limit")
                        .put("sub_status_msg", balance ? "" : "Add a new card to pay")
                        .put("button_text", balance ? "Pay with the balance" : "Add a new card")
                        .put("sub_button_text", "Other methods").put("rec_pay_type", recPayType));
    }

    private static String md5Hex(String text) {
        try {
            byte[] digest = java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The banners of the slot the request names (place_no), as the promotion service lists them. */
    static JSONObject promotionPlace(java.util.Map<String, String> params, JSONObject biz) throws JSONException {
        if (biz.optString("place_no").isEmpty()) {
            return new JSONObject().put("code", "PP400001").put("msg", "no place_no");
        }
        JSONArray list = new JSONArray();
        for (String[] banner : banners) {
            list.put(new JSONObject().put("pic_url", banner[0]).put("jump_url", banner[1])
                    .put("goto_type", banner[2]).put("show_time", Integer.parseInt(banner[3])));
        }
        return new JSONObject().put("code", "PP000000").put("place_no", biz.optString("place_no"))
                .put("resource_info_list", list);
    }

    /** The cash desk of a "withdraw" or "recharge": the merchant asked for, a new process, the balance and the bound cards. */
    static JSONObject balancePreOrder(java.util.Map<String, String> params, JSONObject biz) throws JSONException {
        String bizType = biz.optString("biz_type");
        if (!"withdraw".equals(bizType) && !"recharge".equals(bizType)) {
            return new JSONObject().put("code", "CD400001").put("msg", "unknown biz_type " + bizType);
        }
        JSONArray cardList = new JSONArray();
        for (String[] card : cards) {
            cardList.put(new JSONObject().put("bank_card_id", card[0]).put("bank_name", card[1])
                    .put("front_bank_code_name", card[1]).put("card_no_mask", card[2]).put("status", card[3]));
        }
        return new JSONObject().put("code", "CD000000").put("msg", "")
                .put("merchant_info", new JSONObject().put("merchant_id", params.get("merchant_id")).put("app_id", params.get("app_id")))
                .put("process_info", new JSONObject().put("process_id", bizType + "-" + processes.incrementAndGet()))
                .put("user_info", new JSONObject().put("balance_amount", balanceFen))
                .put("paytype_info", new JSONObject().put("quick_pay", new JSONObject().put("cards", cardList)));
    }
}
