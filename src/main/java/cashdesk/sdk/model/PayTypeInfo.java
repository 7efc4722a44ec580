package cashdesk.sdk.model;

import app.cashdesk.model.PayTypeInfo2;

/**
 * The pay types of a checkout as the standalone counter reads them; the same block as the
 * integrated counter's paytype_info.
 */
public class PayTypeInfo extends PayTypeInfo2 {
    /** This block as JSON (its fields by name). */
    public org.json.JSONObject toJson() {
        try {
            return new org.json.JSONObject(new com.google.gson.Gson().toJson(this));
        } catch (org.json.JSONException e) {
            return new org.json.JSONObject();
        }
    }
}
