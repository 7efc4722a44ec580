// Stand-in for the pay server's card-add order (billing, not rebuilt), through PayGateway: it opens a bind-card order, tells the app whether the user's pay password is set and asks for the real-name authorization while the merchant may not read the user's record.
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
        return new JSONObject().put("code", "CD000000").put("msg", "").put("url_params", urlParams)
                .put("busi_authorize_info_str", authorizeInfo(params.getOrDefault("merchant_id", "")).toString());
    }

    /** The user has a real-name record this merchant may not read yet: the order asks for the authorization first. */
    static JSONObject authorizeInfo(String merchant) throws JSONException {
        String name = P13Endpoints.realName;
        if (name == null || P13Endpoints.authorizedMerchants.contains(merchant)) {
            return new JSONObject().put("is_need_authorize", false);
        }
        // A merchant with no display name is named by the business asking, never by its id.
        String merchantName = P13Endpoints.merchantNames.getOrDefault(merchant, "绑定银行卡");
        String nameMask = P13Endpoints.mask(name, 1, 0);
        String idMask = P13Endpoints.mask(P13Endpoints.idNumber, 1, 1);
        return new JSONObject().put("is_need_authorize", true)
                .put("busi_auth_info", new JSONObject().put("id_name_mask", nameMask).put("id_code_mask", idMask).put("id_type", "ID_CARD"))
                .put("busi_authorize_content", new JSONObject()
                        .put("business_brief_info", new JSONObject().put("display_desc", merchantName).put("display_url", ""))
                        .put("propose_desc", merchantName + " 申请获取你的实名信息")
                        .put("propose_contents", new org.json.JSONArray().put(nameMask).put(idMask)))
                .put("protocol_group_contents", new JSONObject().put("guide_message", "Agree and continue"));
    }
}
