// Stand-in for the A/B experiment SDK's manager: keeps the experiment values the AB service gave, in memory;
// refresh() asks the experiment server (the app's GET) for the user's values ({"data": {"vid": ..., "key": value}}).
package com.bytedance.dataplatform;

import android.app.Application;
import android.net.Uri;

import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ExperimentManager {

    public static final Map<String, Object> values = new ConcurrentHashMap<>();
    private static volatile String sUrl;
    private static volatile String sUserId = "";
    private static volatile IAbVersionCallback sVersionCallback;
    private static volatile INetwork sNetwork;

    public static void init(Application application, String url, boolean debug, ISettings settings,
                            ISerializationService serializer, IAbVersionCallback versionCallback, INetwork network) {
        sUrl = url;
        sVersionCallback = versionCallback;
        sNetwork = network;
    }

    public static void updateUserId(String userId) {
        sUserId = userId == null ? "" : userId;
    }

    /** Fetches the user's experiment values on a background thread; a failed fetch keeps the values held. */
    public static void refresh() {
        final String url = sUrl;
        final INetwork network = sNetwork;
        if (url == null || network == null) {
            return;
        }
        new Thread(() -> {
            try {
                String body = network.get(Uri.parse(url).buildUpon().appendQueryParameter("user_id", sUserId).build().toString());
                JSONObject data = new JSONObject(body).optJSONObject("data");
                if (data == null) {
                    return;
                }
                for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    if (!"vid".equals(key)) {
                        values.put(key, data.get(key));
                    }
                }
                if (sVersionCallback != null) {
                    sVersionCallback.onAbVersion(data.optString("vid"));
                }
            } catch (Exception ignored) {
                // no experiment server reachable: the values held stay in force
            }
        }, "ab-refresh").start();
    }

    /**
     * The value the AB service gave for key when it has the asked type, else defaultValue.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getExperimentValue(String key, Type type, T defaultValue, boolean enable, boolean sticky, boolean forceRefresh, boolean required, Object extra) {
        Object value = values.get(key);
        if (!enable || value == null || !(type instanceof Class) || !((Class<?>) type).isInstance(value)) {
            return defaultValue;
        }
        return (T) value;
    }
}
