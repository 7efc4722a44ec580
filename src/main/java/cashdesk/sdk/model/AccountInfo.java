/*
 * Holds one account's type, number and name as strings, each empty by default, and writes them
 * into a JSON object under the same three keys.
 */
package cashdesk.sdk.model;

import java.io.Serializable;

import galtanor.bridge.annotation.field.ModelMarker;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountInfo implements Serializable, ModelMarker {
    public String account_type = "";
    public String account = "";
    public String account_name = "";

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("account_type", this.account_type);
            json.put("account", this.account);
            json.put("account_name", this.account_name);
            return json;
        } catch (JSONException e) {
            // On a JSON error the caller gets null, not a partial object.
            e.printStackTrace();
            return null;
        }
    }
}
