package paysdk.lib.core.front.modules.bankcard.event;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "my bank cards" page's tracking: the params each of its events carries, also handed to the
 * all-cards page as its add-card event params.
 */
public class BankCardEventHelper {
    public final JSONObject commonParams = new JSONObject();

    public void appendCommonParams(JSONObject params) throws JSONException {
        Iterator<String> keys = commonParams.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            params.put(key, commonParams.get(key));
        }
    }

    public CharSequence getEventText() {
        return commonParams.toString();
    }
}
