// Stand-in for the pay server's card-add order (billing, not rebuilt), through PayGateway: it opens a bind-card order and tells the app whether the user's pay password is set.
package backend;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public final class BindCardAddEndpoints {

    static final AtomicInteger orderCounter = new AtomicInteger();

    private BindCardAddEndpoints() {
    }

    /** Registers bytepay.cashdesk.card_add; returns the backend's base URL. */
    public static String start() {
        return PayGateway.register("bytepay.cashdesk.card_add", BindCardAddEndpoints::cardAdd);
    }

    /** A card-add order, for a pay flow's process or for the user's own card list; the password flag is the user's (P13Endpoints). */
    static JSONObject cardAdd(Map<String, String> params, JSONObject biz) throws JSONException {
        JSONObject urlParams = new JSONObject()
                .put("is_set_pwd", P13Endpoints.payPassword != null ? "1" : "0")
                .put("is_auth", P13Endpoints.realName != null ? "1" : "0")
                .put("sign_order_no", "SO" + orderCounter.incrementAndGet())
                .put("smch_id", params.getOrDefault("merchant_id", ""));
        return new JSONObject().put("code", "CD000000").put("msg", "").put("url_params", urlParams);
    }
}
