// Stand-in for the Lynx engine's initial page data.
package com.lynx.tasm;

import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

public class TemplateData {
    private final Map<String, Object> values = new HashMap<>();

    public static TemplateData fromMap(Map<String, Object> map) {
        TemplateData data = new TemplateData();
        if (map != null) data.values.putAll(map);
        return data;
    }

    public static TemplateData fromString(String json) {
        TemplateData data = new TemplateData();
        try {
            JSONObject obj = new JSONObject(json);
            for (java.util.Iterator<String> it = obj.keys(); it.hasNext(); ) {
                String key = it.next();
                data.values.put(key, obj.opt(key));
            }
        } catch (Exception ignored) {
        }
        return data;
    }

    public void put(String key, Object value) {
        values.put(key, value);
    }

    public Map<String, Object> toMap() {
        return new HashMap<>(values);
    }
}
