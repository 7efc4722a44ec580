/*
 * Credit payment parameters, the installment and a decision id, which toJson turns into a JSON
 * object for a request.
 */
package cashdesk.sdk.model;

import org.json.JSONException;
import org.json.JSONObject;

import galtanor.bridge.annotation.field.ModelMarker;

/**
 * 信用支付字段类
 */
public class CreditPayInfo2 implements ModelMarker {

    public String credit_pay_installment = "";
    public String decision_id = "";

    /**
     * Puts both fields under their own names. If a JSONException occurs it returns null, unlike
     * ThemeInfo.parseThemeToJson, so callers must check the result.
     */
    public JSONObject toJson() {
        JSONObject js = new JSONObject();
        try {
            js.put("credit_pay_installment", credit_pay_installment);
            js.put("decision_id", decision_id);
            return js;

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
