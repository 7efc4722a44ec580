/*
 * Turns one prefetch JSON object into a PrefetchItem that keeps the raw JSON fields and also
 * builds list forms from them. data_fields become key/value replace rules, data_json_str and host
 * become string lists, and data is parsed as a JSON object. parse is the only builder, and a null
 * input returns an item with empty lists and null fields.
 */
package app.pay.apiconfig;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrefetchItem {

    public ArrayList<PrefetchReplaceRule> dataFieldList = new ArrayList<>();
    public ArrayList<String> dataJsonStrList = new ArrayList<>();
    public ArrayList<String> hostList = new ArrayList<>();

    public JSONArray hosts;
    public String path;
    public String api;
    public String dataType;
    public String data;
    public JSONArray dataJsonStr;
    public JSONObject dataFields;
    public JSONObject dataJson;

    /**
     * Fields missing from the input come back as empty strings (path, api, dataType, data) or as
     * null (hosts, dataJsonStr, dataFields), which are the optString and optJSON defaults.
     */
    public static PrefetchItem parse(JSONObject json) {
        PrefetchItem item = new PrefetchItem();
        if (json != null) {
            item.hosts = json.optJSONArray("host");
            item.path = json.optString("path");
            item.api = json.optString("api");
            json.optString("method");
            item.dataType = json.optString("data_type");
            item.data = json.optString("data");
            item.dataJsonStr = json.optJSONArray("data_json_str");
            item.dataFields = json.optJSONObject("data_fields");
            if (item.dataFields != null) {
                Iterator<String> keys = item.dataFields.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    String value = item.dataFields.optString(key);
                    // Each entry of data_fields yields one rule. For {"uid":"x"} the list gets one
                    // rule with key uid and value x, and a non-string value is stored in its
                    // string form.
                    item.dataFieldList.add(new PrefetchReplaceRule(key, value));
                }
            }
            // Leaves dataJsonStrList empty when "data_json_str" is absent or not an array, since
            // optJSONArray returns null then.
            if (item.dataJsonStr != null) {
                for (int i = 0; i < item.dataJsonStr.length(); i++) {
                    item.dataJsonStrList.add(item.dataJsonStr.optString(i));
                }
            }
            // For "host", a missing or non-array value throws here, so callers must
            // supply it.
            for (int i = 0; i < item.hosts.length(); i++) {
                item.hostList.add(item.hosts.optString(i));
            }
            // A missing data field is the empty string, which is not valid JSON, so dataJson stays
            // null and the exception is only printed.
            try {
                item.dataJson = new JSONObject(item.data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return item;
    }

    public static class PrefetchReplaceRule {
        public String key;
        public String value;

        public PrefetchReplaceRule(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }
}
