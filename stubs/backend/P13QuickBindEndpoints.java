// Stand-in for the pay server's one-key sign endpoints of part P13 (quick bind with a bank), through PayGateway: an order per bank and card type, the bank's sign page for it, and its status, which stays processing until the bank reports the user signed (signAtBank, what a test calls); the signed order's card is then bound (the cards the four-element bind binds to, P13Endpoints.boundCards and the wallet's P14Endpoints.cards) and answered with the status.
package backend;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public final class P13QuickBindEndpoints {

    /** The one-key sign orders placed, by their number: the biz content they were placed with. */
    public static final Map<String, JSONObject> orders = new ConcurrentHashMap<>();
    /** The orders the user signed at the bank: the card each bound, as the query answers it (card_info). */
    static final Map<String, JSONObject> signedAtBank = new ConcurrentHashMap<>();
    /** The cards quick bind bound, by card number: bank name and card type (no card bin names them). */
    public static final Map<String, String[]> cards = new ConcurrentHashMap<>();
    static final AtomicInteger orderCounter = new AtomicInteger();
    static final AtomicInteger cardCounter = new AtomicInteger();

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
        cards.clear();
    }

    /** The bank tells the pay server the user signed the order on its page: the bank's card of the order's bank and card type is bound. */
    public static void signAtBank(String orderNo) throws JSONException {
        JSONObject order = orders.get(orderNo);
        String bankName = P13Endpoints.bankNameOf(order.optString("bank_code"));
        String cardNo = String.format("62%014d", cardCounter.incrementAndGet());
        String cardId = "QC" + cardCounter.get();
        String masked = P13Endpoints.mask(cardNo, 0, 4);
        cards.put(cardNo, new String[]{bankName, order.optString("card_type")});
        P13Endpoints.boundCards.add(cardNo);
        P14Endpoints.cards.add(new String[]{cardId, bankName, masked, "1"});
        signedAtBank.put(orderNo, new JSONObject().put("bank_card_id", cardId).put("card_no_mask", masked)
                .put("bank_name", bankName).put("card_type", order.optString("card_type")));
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
                .put("order_status", signedAtBank.containsKey(orderNo) ? "success" : "processing").putOpt("card_info", signedAtBank.get(orderNo));
    }
}
