// Stand-in for the pay server's one-key sign endpoints of part P13 (quick bind with a bank), through PayGateway: an order per bank and card type, the bank's sign page for it, and its status, which stays processing until the bank reports the user signed (signAtBank, what a test calls).
package backend;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public final class P13QuickBindEndpoints {

    /** The one-key sign orders placed, by their number: the biz content they were placed with. */
    public static final Map<String, JSONObject> orders = new ConcurrentHashMap<>();
    static final Set<String> signedAtBank = ConcurrentHashMap.newKeySet();
    static final AtomicInteger orderCounter = new AtomicInteger();

    private P13QuickBindEndpoints() {
    }

    public static String start() {
        PayGateway.register("bytepay.member_product.create_one_key_sign_order", P13QuickBindEndpoints::createOrder);
        PayGateway.register("bytepay.member_product.get_one_key_sign_bank_url", P13QuickBindEndpoints::bankUrl);
        return PayGateway.register("bytepay.member_product.query_one_key_sign", P13QuickBindEndpoints::query);
    }

    public static void reset() {
        orders.clear();
        signedAtBank.clear();
    }

    /** The bank tells the pay server the user signed the order on its page. */
    public static void signAtBank(String orderNo) {
        signedAtBank.add(orderNo);
    }

    static JSONObject createOrder(Map<String, String> params, JSONObject biz) throws JSONException {
        String cardType = biz.optString("card_type");
        if (biz.optString("bank_code").isEmpty() || !(cardType.equals("DEBIT") || cardType.equals("CREDIT"))) {
            return new JSONObject().put("code", "MP020003").put("msg", "choose a bank and a card type");
        }
        String orderNo = "QB" + orderCounter.incrementAndGet();
        orders.put(orderNo, biz);
        return new JSONObject().put("code", "MP000000").put("member_biz_order_no", orderNo);
    }

    static JSONObject bankUrl(Map<String, String> params, JSONObject biz) throws JSONException {
        String orderNo = biz.optString("member_biz_order_no");
        JSONObject order = orders.get(orderNo);
        if (order == null) {
            return new JSONObject().put("code", "MP020004").put("msg", "no such sign order");
        }
        return new JSONObject().put("code", "MP000000")
                .put("url", "https://bank.example/sign?bank=" + order.optString("bank_code") + "&order=" + orderNo);
    }

    static JSONObject query(Map<String, String> params, JSONObject biz) throws JSONException {
        String orderNo = biz.optString("member_biz_order_no");
        if (!orders.containsKey(orderNo)) {
            return new JSONObject().put("code", "MP020004").put("msg", "no such sign order");
        }
        return new JSONObject().put("code", "MP000000")
                .put("order_status", signedAtBank.contains(orderNo) ? "success" : "processing");
    }
}
