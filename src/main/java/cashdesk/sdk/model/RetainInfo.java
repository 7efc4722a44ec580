package cashdesk.sdk.model;

import java.io.Serializable;

import org.json.JSONObject;

import galtanor.bridge.annotation.field.ModelMarker;

/**
 * 挽留信息
 */
public class RetainInfo implements ModelMarker, Serializable {

    /**
     * Boxed Boolean, so it may be null after deserialisation; toJson() then leaves the key out.
     */
    public Boolean is_retained = false;
    public String retain_type = "";
    public String position = "";

    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Null fields are left out rather than written as JSON null.
            if (is_retained != null) {
                jsonObject.put("is_retained", is_retained);
            }

            if (retain_type != null) {
                jsonObject.put("retain_type", retain_type);
            }

            if (position != null) {
                jsonObject.put("position", position);
            }
        } catch (Exception e) {
            // Any failure gives null, not an empty JSON string.
            return null;
        }
        return jsonObject.toString();
    }
}
