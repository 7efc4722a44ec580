package cashdesk.sdk.model;

import java.io.Serializable;
import java.util.Map;
import org.json.JSONObject;
import galtanor.bridge.annotation.field.ModelMarker;

/**
 * The risk information a pay request carries: an identity token and the host's risk parameters (device, channel, ...).
 */
public class HttpRiskInfo implements ModelMarker, Serializable {
    public String identity_token = "";
    public RiskStr risk_str = new RiskStr();

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("identity_token", identity_token);
            json.put("risk_str", risk_str == null ? new JSONObject() : risk_str.toJson());
        } catch (Exception e) {
            // string and object values: put does not fail
        }
        return json;
    }

    /** The host's risk parameters as one JSON object. */
    public static class RiskStr implements ModelMarker, Serializable {
        public Map<String, String> riskInfoParamsMap;

        public JSONObject toJson() {
            return riskInfoParamsMap == null ? new JSONObject() : new JSONObject(riskInfoParamsMap);
        }
    }
}
