// Stand-in for the pay server's independent bind-card order (billing, not rebuilt), through PayGateway: create_biz_order opens a bind-card order for a card added outside a payment and tells the app whether the user's pay password is set and the real name known (P13Endpoints).
package backend;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class IndependentBindEndpoints {

    private IndependentBindEndpoints() {
    }

    /** Registers bytepay.member_product.create_biz_order; returns the backend's base URL. */
    public static String start() {
        return PayGateway.register("bytepay.member_product.create_biz_order", IndependentBindEndpoints::createBizOrder);
    }

    /** The order of the biz type the page asks for; a request without one is refused. */
    static JSONObject createBizOrder(Map<String, String> params, JSONObject biz) throws JSONException {
        if (biz.optString("biz_order_type").isEmpty()) {
            return new JSONObject().put("code", "MP010001").put("msg", "biz_order_type missing");
        }
        JSONObject urlParams = new JSONObject()
                .put("is_set_pwd", P13Endpoints.payPassword != null ? "1" : "0")
                .put("is_auth", P13Endpoints.realName != null ? "1" : "0")
                .put("sign_order_no", "BO" + BindCardAddEndpoints.orderCounter.incrementAndGet())
                .put("smch_id", params.getOrDefault("merchant_id", ""));
        return new JSONObject().put("code", "MP000000").put("msg", "").put("url_params", urlParams)
                .put("member_biz_order_no", urlParams.getString("sign_order_no"));
    }
}
