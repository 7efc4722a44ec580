/*
 * Links a trade_no to a ptcode and its info, and turns itself into JSON text.
 */
package app.cashdesk.model;

import org.json.JSONObject;

import app.util.CJPayViewUtils;
import galtanor.bridge.annotation.field.ModelMarker;

public class PtcodeTradeInfo implements ModelMarker {
    public String trade_no;
    public String ptcode;
    public String ptcode_info;
    /**
     * Returns null, not an empty string, when CJPayViewUtils.toJsonObject gives null.
     */
    public String toJsonString() {
        JSONObject object = CJPayViewUtils.toJsonObject(this);
        if (object != null) {
            return object.toString();
        }
        return null;
    }
}
