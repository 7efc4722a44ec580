/*
 * Gathers a request's method, service, process info, risk info and string params, and flattens
 * them into one JSON string. Method, service and the two info objects are left out when null, but
 * the params key is always written, either as a nested object or as an empty string. Process and
 * risk info are nested through their own toJson methods.
 */
package cashdesk.sdk.model;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiRequest {
    public String method;
    public String service;
    public ProcessInfo processInfo;
    public HttpRiskInfo riskInfo;
    public Map<String, String> params;

    public String toJsonString() {
        JSONObject json = new JSONObject();
        try {
            if (this.method != null) {
                json.put("method", this.method);
            }
            if (this.service != null) {
                json.put("service", this.service);
            }
            if (this.processInfo != null) {
                json.put("process_info", this.processInfo.toJson());
            }
            if (this.riskInfo != null) {
                json.put("risk_info", this.riskInfo.toJson());
            }
            // "params" becomes an empty string when missing or not serializable
            if (this.params != null) {
                JSONObject paramsJson = null;
                if (this.params != null) {
                    paramsJson = new JSONObject();
                    // A failure on any one entry drops the whole params object, not just that
                    // entry, so the request then carries an empty string under params.
                    try {
                        for (Map.Entry<String, String> entry : this.params.entrySet()) {
                            paramsJson.put(entry.getKey(), entry.getValue());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        paramsJson = null;
                    }
                }
                if (paramsJson != null) {
                    json.put("params", paramsJson);
                } else {
                    json.put("params", "");
                }
            } else {
                json.put("params", "");
            }
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            // Null means the request body could not be built, so callers must check it before
            // sending.
            return null;
        }
    }
}
