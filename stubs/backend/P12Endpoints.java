// Stand-in for the pay server of the integrated counter (billing is not rebuilt): opens an order, hands out the pay method's parameters and answers the trade query; orders stay unpaid unless a test's own call marks one paid.
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Endpoints of part P12, as the integrated counter calls them: POST (form: method, app_id,
 * merchant_id, biz_content JSON) to /gateway-cashier2/tp/cashier/trade_create, trade_confirm and
 * trade_query. Answers are {"response": {code, error, data}}; "CA0000" is success.
 */
public final class P12Endpoints {
    /** One order the merchant sent to the counter. */
    public static final class Order {
        public final String tradeNo;
        public final String merchantId;
        public final String appId;
        public final long amount;
        public final String name;
        /** The pay method the user confirmed with; empty until then. */
        public String ptcode = "";
        /** Billing's answer once the order is paid through its pay method (a test sets it). */
        public boolean billingPaid;
        /** The payer has not turned fingerprint pay on (a test sets it): the paid answer offers it. */
        public boolean fingerprintOff;

        Order(String tradeNo, String merchantId, String appId, long amount, String name) {
            this.tradeNo = tradeNo;
            this.merchantId = merchantId;
            this.appId = appId;
            this.amount = amount;
            this.name = name;
        }
    }

    public static final Map<String, Order> orders = new ConcurrentHashMap<>();
    private static boolean registered;

    private P12Endpoints() {
    }

    public static synchronized void register() {
        if (registered) {
            return;
        }
        registered = true;
        LocalBackend.route("/gateway-cashier2/tp/cashier/trade_create", P12Endpoints::tradeCreate);
        LocalBackend.route("/gateway-cashier2/tp/cashier/trade_confirm", P12Endpoints::tradeConfirm);
        LocalBackend.route("/gateway-cashier2/tp/cashier/trade_query", P12Endpoints::tradeQuery);
    }

    /** A test's own call: billing answers that the order is paid once it is paid through a pay method. */
    public static void markPaid(String tradeNo) {
        Order order = orders.get(tradeNo);
        if (order != null) {
            order.billingPaid = true;
        }
    }

    /** A test's own call: the order's payer has not turned fingerprint pay on. */
    public static void markFingerprintOff(String tradeNo) {
        Order order = orders.get(tradeNo);
        if (order != null) {
            order.fingerprintOff = true;
        }
    }

    private static boolean paid(Order order) {
        return order.billingPaid && !order.ptcode.isEmpty();
    }

    private static JSONObject biz(Map<String, String> params) {
        try {
            return new JSONObject(params.getOrDefault("biz_content", "{}"));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    private static void answer(HttpExchange exchange, String code, String msg, JSONObject data) throws IOException {
        try {
            JSONObject response = new JSONObject().put("code", code).put("error", new JSONObject().put("code", code).put("msg", msg));
            if (data != null) {
                response.put("data", data);
            }
            LocalBackend.sendJson(exchange, 200, new JSONObject().put("response", response));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void tradeCreate(HttpExchange exchange) throws IOException {
        Map<String, String> params = LocalBackend.params(exchange);
        JSONObject biz = biz(params);
        String tradeNo = biz.optString("trade_no");
        String merchantId = biz.optString("merchant_id", params.getOrDefault("merchant_id", ""));
        long amount;
        try {
            amount = Long.parseLong(biz.optString("total_amount", "0"));
        } catch (NumberFormatException e) {
            amount = -1;
        }
        if (tradeNo.isEmpty() || merchantId.isEmpty() || amount <= 0) {
            answer(exchange, "CA3001", "the order needs merchant_id, trade_no and a positive total_amount", null);
            return;
        }
        Order order = orders.get(tradeNo);
        if (order == null) {
            order = new Order(tradeNo, merchantId, biz.optString("app_id", params.getOrDefault("app_id", "")), amount, biz.optString("subject", tradeNo));
            orders.put(tradeNo, order);
        }
        if (paid(order)) {
            answer(exchange, "CA3003", "the order is already paid", null);
            return;
        }
        try {
            JSONObject tradeInfo = new JSONObject().put("trade_no", order.tradeNo).put("out_trade_no", biz.optString("out_order_no"))
                    .put("trade_name", order.name).put("trade_amount", order.amount).put("trade_status", "PROCESSING");
            JSONObject merchantInfo = new JSONObject().put("merchant_id", order.merchantId).put("app_id", order.appId);
            JSONArray items = new JSONArray()
                    .put(channel("alipay", "Alipay"))
                    .put(channel("wx", "WeChat Pay"))
                    .put(new JSONObject().put("ptcode", "bytepay").put("status", 1).put("paytype_item", new JSONObject()
                            .put("paytype_info", walletChannels(order).put("quick_pay", new JSONObject().put("cards", cards())))
                            .put("retain_info", new JSONObject().put("show_retain_window", true)
                                    .put("title", "Leave without paying?")
                                    .put("retain_msg_text", order.name + " is not paid yet"))
                            .put("merchant_info", merchantInfo)));
            JSONObject data = new JSONObject().put("trade_info", tradeInfo).put("merchant_info", merchantInfo)
                    .put("paytype_items", items).put("default_ptcode", "alipay")
                    .put("sorted_ptcodes", new JSONArray().put("alipay").put("wx"));
            answer(exchange, "CA0000", "", data);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The wallet's balance as a pay channel while it holds one (P14Endpoints.balanceFen): usable when it covers the order. */
    private static JSONObject walletChannels(Order order) throws JSONException {
        JSONObject info = new JSONObject().put("pay_channels", new JSONArray().put("quickpay"));
        if (P14Endpoints.balanceFen > 0) {
            boolean enough = P14Endpoints.balanceFen >= order.amount;
            info.put("pay_channels", new JSONArray().put("balance").put("quickpay"))
                    .put("balance", new JSONObject().put("status", enough ? "1" : "0").put("balance_amount", P14Endpoints.balanceFen)
                            .put("title", "Balance").put("msg", enough ? "" : "The balance does not cover the order"));
        }
        return info;
    }

    /** The user's bound cards, from the wallet (P14Endpoints.cards). */
    private static JSONArray cards() throws JSONException {
        JSONArray list = new JSONArray();
        for (String[] card : P14Endpoints.cards) {
            list.put(new JSONObject().put("bank_card_id", card[0]).put("bank_name", card[1]).put("front_bank_code_name", card[1])
                    .put("card_no_mask", card[2]).put("card_no", card[0]).put("status", card[3]));
        }
        return list;
    }

    /**
     * The bytepay cash desk of an order (what its counter shows): the trade, the wallet's balance and cards, the
     * process the verify flow confirms (process_id "P-" + trade_no), the check way: the fingerprint ("1") once the user
     * turned it on (P13Endpoints.bioPayUids), else the password ("0").
     */
    private static JSONObject cashDesk(Order order, String channel) throws JSONException {
        boolean balanceEnough = P14Endpoints.balanceFen >= order.amount;
        return new JSONObject().put("code", "CD000000")
                .put("trade_info", new JSONObject().put("trade_no", order.tradeNo).put("out_trade_no", order.tradeNo)
                        .put("trade_name", order.name).put("trade_amount", order.amount))
                .put("merchant_info", new JSONObject().put("merchant_id", order.merchantId).put("app_id", order.appId))
                .put("user_info", new JSONObject().put("uid", "u-" + order.merchantId)
                        .put("pwd_check_way", P13Endpoints.bioPayUids.contains("u-" + order.merchantId) ? "1" : "0"))
                .put("process_info", new JSONObject().put("process_id", "P-" + order.tradeNo))
                .put("paytype_info", new JSONObject().put("default_pay_channel", channel)
                        .put("pay_channels", new JSONArray().put("balance").put("quickpay"))
                        .put("balance", new JSONObject().put("status", balanceEnough ? "1" : "0").put("balance_amount", P14Endpoints.balanceFen)
                                .put("title", "Balance"))
                        .put("quick_pay", new JSONObject().put("cards", cards()).put("enable_bind_card", "0")));
    }

    private static JSONObject channel(String ptcode, String title) throws JSONException {
        return new JSONObject().put("ptcode", ptcode).put("status", 1).put("title", title).put("icon_url", "").put("need_pwd", "0");
    }

    private static void tradeConfirm(HttpExchange exchange) throws IOException {
        JSONObject biz = biz(LocalBackend.params(exchange));
        Order order = orders.get(biz.optString("trade_no"));
        String ptcode = biz.optString("ptcode");
        if (order == null) {
            answer(exchange, "CA3002", "no such order", null);
            return;
        }
        if (paid(order)) {
            answer(exchange, "CA3003", "the order is already paid", null);
            return;
        }
        if ("quickpay".equals(ptcode) || "balance".equals(ptcode)) {
            order.ptcode = ptcode;
            try {
                answer(exchange, "CA0000", "", new JSONObject().put("pay_params", new JSONObject().put("ptcode", "bytepay")
                        .put("data", cashDesk(order, ptcode).toString())));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            return;
        }
        if (!"alipay".equals(ptcode) && !"wx".equals(ptcode)) {
            answer(exchange, "CA3004", "pay type " + ptcode + " is not offered for this order", null);
            return;
        }
        order.ptcode = ptcode;
        try {
            String url = "app_id=" + order.appId + "&out_trade_no=" + order.tradeNo + "&total_amount=" + order.amount;
            JSONObject sdkInfo = new JSONObject().put("url", url).put("sign", sha256(url)).put("sign_type", "RSA2");
            JSONObject payData = new JSONObject().put("data", new JSONObject().put("sdk_info", sdkInfo).put("pay_way", "alipay".equals(ptcode) ? 2 : 1));
            JSONObject payParams = new JSONObject().put("ptcode", ptcode).put("trade_type", "APP").put("data", payData.toString());
            answer(exchange, "CA0000", "", new JSONObject().put("pay_params", payParams));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void tradeQuery(HttpExchange exchange) throws IOException {
        JSONObject biz = biz(LocalBackend.params(exchange));
        Order order = orders.get(biz.optString("trade_no"));
        if (order == null) {
            answer(exchange, "CA3002", "no such order", null);
            return;
        }
        try {
            JSONObject tradeInfo = new JSONObject().put("trade_no", order.tradeNo).put("amount", order.amount)
                    .put("ptcode", order.ptcode).put("status", paid(order) ? "SUCCESS" : "PROCESSING");
            JSONObject data = new JSONObject().put("trade_info", tradeInfo);
            if (paid(order) && order.fingerprintOff) {
                data.put("result_guide_info", new JSONObject().put("guide_type", "bio_guide").put("bio_type", "FINGER")
                        .put("title", "开通指纹支付").put("confirm_btn_desc", "开通").put("cancel_btn_desc", "跳过").put("cancel_btn_location", "right"));
            }
            answer(exchange, "CA0000", "", data);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String sha256(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%064x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
