/*
 * Builds the JSON body of a card-sign call from a method name, the optional process and risk info,
 * and the bank card id.
 */
package cashdesk.sdk.model;

import galtanor.bridge.annotation.field.ModelMarker;
import org.json.JSONException;
import org.json.JSONObject;

public class CardSignParams implements ModelMarker {
    public String bank_card_id;
    /**
     * Preset to the card-sign method, so callers need not set it.
     */
    public String method = "cashdesk.sdk.user.cardsign";
    public ProcessInfo process_info;
    public HttpRiskInfo risk_info;

    public String toJsonString() {
        JSONObject json = new JSONObject();
        try {
            json.put("method", this.method);
            if (this.process_info != null) {
                json.put("process_info", this.process_info.toJson());
            }
            if (this.risk_info != null) {
                json.put("risk_info", this.risk_info.toJson());
            }
            // When the card id is null, the key is left out instead of being sent empty.
            if (this.bank_card_id != null) {
                json.put("bank_card_id", this.bank_card_id);
            }
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            // On a JSON error the caller gets null, not a string.
            return null;
        }
    }
}
