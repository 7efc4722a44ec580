package cashdesk.sdk.core.bindcard.data.model;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

import app.teldelio.response.SignBaseResponse;

/**
 * The answer of a finished bind: its status and the card now bound.
 */
public class BindCardResultBean extends SignBaseResponse {
    public CardInfo card_info;

    public static class CardInfo implements Serializable {
        public String bank_card_id = "";
        public String bank_name = "";
        public String card_type = "";
        public String card_no_mask = "";

        /** The card as the bind-card callback hands it to the caller. */
        public JSONObject toJSONObject() {
            JSONObject json = new JSONObject();
            try {
                json.put("bank_card_id", bank_card_id);
                json.put("bank_name", bank_name);
                json.put("card_type", card_type);
                json.put("card_no_mask", card_no_mask);
            } catch (JSONException e) {
            }
            return json;
        }
    }
}
