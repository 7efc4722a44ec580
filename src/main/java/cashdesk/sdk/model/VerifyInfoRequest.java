/*
 * Request body for querying verification info. It carries a fixed method name, the trade and
 * merchant ids, and optional process and risk blocks, and is serialized by toJsonString.
 */
package cashdesk.sdk.model;

import org.json.JSONException;
import org.json.JSONObject;

import galtanor.bridge.annotation.field.ModelMarker;

/**
 * 查询验证信息的请求参数
 */
public class VerifyInfoRequest implements ModelMarker {

    /**
     * Preset to the verify-info method and sent on every call to toJsonString.
     */
    public String method = "bytepay.cashdesk.get_verify_info";
    public String trade_no;
    public String merchant_id;
    public ProcessInfo process_info;
    public HttpRiskInfo risk_info;

    /**
     * Puts method first, then each other field only when non-null. The nested blocks use their own
     * toJson output. Returns the JSON text, or null on JSONException.
     */
    public String toJsonString() {
        JSONObject jsNotBiz = new JSONObject();
        try {
            jsNotBiz.put("method", method);
            if (trade_no != null) {
                jsNotBiz.put("trade_no", trade_no);
            }
            if (merchant_id != null) {
                jsNotBiz.put("merchant_id", merchant_id);
            }
            if (process_info != null) {
                jsNotBiz.put("process_info", process_info.toJson());
            }
            if (risk_info != null) {
                jsNotBiz.put("risk_info", risk_info.toJson());
            }
            return jsNotBiz.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
