/*
 * Holds a person's real-name details and bank card id as strings, empty by default, and writes all
 * four into a JSON object under their field names.
 */
package cashdesk.sdk.model;

import java.io.Serializable;

import galtanor.bridge.annotation.field.ModelMarker;
import org.json.JSONException;
import org.json.JSONObject;

public class IdentityInfo implements Serializable, ModelMarker {
    public String bank_card_id = "";
    public String certificate_num = "";
    public String certificate_type = "";
    public String true_name = "";

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("bank_card_id", this.bank_card_id);
            json.put("true_name", this.true_name);
            json.put("certificate_num", this.certificate_num);
            json.put("certificate_type", this.certificate_type);
            return json;
        } catch (JSONException e) {
            e.printStackTrace();
            // Returns null on a JSON error, so callers must check the result before nesting it in
            // a request.
            return null;
        }
    }
}
