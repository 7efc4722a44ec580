// Stand-in for the pay server's endpoints of part P13 (bind card, verify, real-name check), through PayGateway: answers computed from the request and the in-memory state below; the user's real-name record is what a test sets.
package backend;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class P13Endpoints {

    /** The user's real name and ID number; null while the user has no real-name record. */
    public static volatile String realName;
    public static volatile String idNumber;
    /** Merchants the user has allowed to read the real-name record. */
    public static final Set<String> authorizedMerchants = ConcurrentHashMap.newKeySet();
    /** Display name of each merchant, shown on its authorization page. */
    public static final Map<String, String> merchantNames = new ConcurrentHashMap<>();

    private P13Endpoints() {
    }

    /** Registers the endpoints; returns the backend's base URL (the pay host to point the app at). */
    public static String start() {
        PayGateway.register("tp.customer.api_query_authorization", P13Endpoints::queryAuthorization);
        return PayGateway.register("tp.customer.api_create_authorization", P13Endpoints::createAuthorization);
    }

    public static void reset() {
        realName = null;
        idNumber = null;
        authorizedMerchants.clear();
        merchantNames.clear();
    }

    /** Masks all but the first character of a name and all but the first and last of an ID number. */
    static String mask(String text, int keepHead, int keepTail) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            sb.append(i < keepHead || i >= text.length() - keepTail ? text.charAt(i) : '*');
        }
        return sb.toString();
    }

    /** Whether the user is authenticated and has authorized the merchant; the agreement page content when not. */
    static JSONObject queryAuthorization(Map<String, String> params, JSONObject biz) throws JSONException {
        String merchant = biz.optString("merchant_id", params.get("merchant_id"));
        if (realName == null) {
            return new JSONObject().put("code", "UM1001").put("msg", "user has no real name").put("is_auth", 0).put("is_authorize", 0);
        }
        boolean authorized = authorizedMerchants.contains(merchant);
        String merchantName = merchantNames.containsKey(merchant) ? merchantNames.get(merchant) : merchant;
        JSONObject agreement = new JSONObject()
                .put("business_brief_info", new JSONObject().put("display_desc", merchantName).put("display_url", ""))
                .put("propose_desc", merchantName + " 申请获取你的实名信息")
                .put("propose_contents", new org.json.JSONArray().put(mask(realName, 1, 0)).put(mask(idNumber, 1, 1)))
                .put("authorize_item", 1);
        return new JSONObject().put("code", "UM0000").put("is_auth", 1).put("is_authorize", authorized ? 1 : 0)
                .put("authorization_agreement_info", agreement);
    }

    /** Records the merchant's authorization; refused while the user has no real-name record. */
    static JSONObject createAuthorization(Map<String, String> params, JSONObject biz) throws JSONException {
        String merchant = biz.optString("merchant_id", params.get("merchant_id"));
        if (realName == null) {
            return new JSONObject().put("code", "UM1001").put("msg", "user has no real name");
        }
        authorizedMerchants.add(merchant);
        return new JSONObject().put("code", "UM0000")
                .put("base_authorization_info", new JSONObject().put("authorize_state", 1).put("merchant_id", merchant));
    }
}
