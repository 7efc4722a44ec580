// Stand-in for the pay server's payment with a newly bound card (billing, not rebuilt), through PayGateway: a sign order is unpaid unless a test's own call marks it paid.
package backend;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class PayNewCardEndpoints {

    /** Sign orders billing answers as paid (only a test sets them). */
    public static final Set<String> paidSignOrders = ConcurrentHashMap.newKeySet();

    private PayNewCardEndpoints() {
    }

    /** Registers bytepay.cashdesk.pay_new_card; returns the backend's base URL. */
    public static String start() {
        return PayGateway.register("bytepay.cashdesk.pay_new_card", PayNewCardEndpoints::payNewCard);
    }

    static JSONObject payNewCard(Map<String, String> params, JSONObject biz) throws JSONException {
        String signOrderNo = biz.optString("sign_order_no");
        if (!paidSignOrders.contains(signOrderNo)) {
            return new JSONObject().put("code", "CD005002").put("msg", "The order " + signOrderNo + " is not paid");
        }
        return new JSONObject().put("code", "CD000000").put("msg", "")
                .put("trade_info", new JSONObject().put("sign_order_no", signOrderNo).put("trade_status", "SUCCESS"));
    }
}
