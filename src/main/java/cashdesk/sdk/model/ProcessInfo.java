/*
 * Tracks a process's id, creation time and info string. parseProcessInfo reads them from JSON and
 * toJson writes them back under the same three keys, so a parsed object serializes to the same
 * shape.
 */
package cashdesk.sdk.model;

import java.io.Serializable;

import galtanor.bridge.annotation.field.ModelMarker;
import org.json.JSONException;
import org.json.JSONObject;

public class ProcessInfo implements Serializable, ModelMarker {
    public String process_id = "";
    public long create_time = 0;
    public String process_info = "";

    public void parseProcessInfo(JSONObject json) {
        // A null argument leaves the current values untouched, and missing keys give an empty
        // string or 0 through optString and optLong.
        if (json != null) {
            this.process_id = json.optString("process_id");
            this.create_time = json.optLong("create_time");
            this.process_info = json.optString("process_info");
        }
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("process_id", this.process_id);
            json.put("create_time", this.create_time);
            json.put("process_info", this.process_info);
            return json;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
