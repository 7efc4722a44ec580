// Stand-in for the pay server's outer-pay authorization (tp.customer.*), through PayGateway: what an outer app's authorization shows, and binding the wallet to that app, kept in memory by app id.
package backend;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class OuterAuthorizeEndpoints {

    /** The app ids the user's wallet is bound to. */
    public static final Set<String> boundApps = ConcurrentHashMap.newKeySet();

    private OuterAuthorizeEndpoints() {
    }

    /** Registers the endpoints; returns the backend's base URL. */
    public static String start() {
        PayGateway.register("tp.customer.query_bind_authorize_info", OuterAuthorizeEndpoints::queryBindAuthorizeInfo);
        return PayGateway.register("tp.customer.bind_bytepay", OuterAuthorizeEndpoints::bindBytepay);
    }

    /** The authorization text for the request's app (form field app_id). */
    static JSONObject queryBindAuthorizeInfo(Map<String, String> params, JSONObject biz) throws JSONException {
        String appId = params.getOrDefault("app_id", "");
        if (appId.isEmpty()) {
            return new JSONObject().put("code", "UM400001").put("msg", "no app_id");
        }
        return new JSONObject().put("code", "UM0000").put("msg", "")
                .put("authorize_brief_info", new JSONObject().put("display_desc", "Allow " + appId + " to pay with your wallet"))
                .put("protocol_group_contents", new JSONObject().put("guide_message", "By continuing you accept")
                        .put("tail_guide_message", biz.optString("bind_content")).put("protocol_check_box", "0"));
    }

    /** Binds the wallet to the request's app; the authorization is then complete. */
    static JSONObject bindBytepay(Map<String, String> params, JSONObject biz) throws JSONException {
        String appId = params.getOrDefault("app_id", "");
        if (appId.isEmpty()) {
            return new JSONObject().put("code", "UM400001").put("msg", "no app_id");
        }
        boundApps.add(appId);
        return new JSONObject().put("code", "UM0000").put("msg", "").put("is_complete", true);
    }
}
