/*
 * Sends each analytics event through AppLog after refreshing the shared header map. When
 * TestModeManager reports it is initialized, it also writes the app, device and user ids and the
 * event's indented JSON to the debug log, framed by dashed separator lines.
 */
package app.core2;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.applog.AppLog;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsLogger {
    public static final String TAG = "k";

    /**
     * Shared static map handed to AppLog on every event; each call overwrites the same two keys
     * here rather than adding new ones.
     */
    public static final HashMap<String, Object> headerInfo = new HashMap<>();

    public static void fillHeaderInfo() {
        // Stored as 1 or 0, not as a boolean.
        headerInfo.put("is_new", (AppLog.isNewUser() ? 1 : 0));
        headerInfo.put("device_platform", "Android");
        AppLog.setHeaderInfo(headerInfo);
    }

    public static void logEvent(String eventName, JSONObject json) {
        fillHeaderInfo();
        AppLog.onEventV3(eventName, json);
        if (TestModeManager.INSTANCE.isInitialized()) {
            Logger.d(TAG, "-----------------------");
            Logger.d(TAG, "app_id\t" + AppLog.getAid());
            Logger.d(TAG, "device_id\t" + AppLog.getDid());
            Logger.d(TAG, "user_id\t" + AppLog.getUserID());
            // Stays null for a null json, so the log line then reads "eventName -> null".
            String payload = null;
            if (json != null) {
                try {
                    // Indents by four spaces; if this throws, the exception's text is logged in
                    // place of the payload.
                    payload = json.toString(4);
                } catch (JSONException e) {
                    payload = "" + e;
                }
            }
            Logger.d(TAG, "\n" + eventName + " -> " + payload);
            Logger.d(TAG, "-----------------------");
        }
    }
}
