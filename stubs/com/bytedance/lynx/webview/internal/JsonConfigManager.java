// Stand-in for the web core SDK's JSON config loader: tells listeners when a config loads or fails.
package com.bytedance.lynx.webview.internal;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONObject;

public class JsonConfigManager {
    public interface JsonConfigListener {
        void onConfigLoaded(JSONObject json, boolean fullUpdate);

        void onConfigFail(JSONObject json);
    }

    private static final JsonConfigManager INSTANCE = new JsonConfigManager();
    private final List<JsonConfigListener> listeners = new CopyOnWriteArrayList<>();

    public static JsonConfigManager getInstance() {
        return INSTANCE;
    }

    public void addListener(JsonConfigListener listener) {
        listeners.add(listener);
    }

    /** Configs are not kept apart from the settings here, so there is nothing more to write. */
    public void commitJsonStringsToSharedPreferences() {
    }

    /** The web core is not here: a config applied to it is only handed to the listeners. */
    public void applyToEngineByJson(JSONObject json) {
        notifyLoaded(json, true);
    }

    public void notifyLoaded(JSONObject json, boolean fullUpdate) {
        for (JsonConfigListener l : listeners) l.onConfigLoaded(json, fullUpdate);
    }
}
