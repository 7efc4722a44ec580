// Stand-in for the maker's event log: keeps the app's identity (device/install ids made once and kept in SharedPreferences, user id set by the app), adds the common parameters to URLs and maps, tracks sessions, and logs each event with android.util.Log.
package com.bytedance.applog;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.SystemClock;
import android.util.Log;

import com.bytedance.bdinstall.Level;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppLog {
    private static final String TAG = "AppLog";
    /** A pause longer than this ends the session. */
    private static final long SESSION_GAP_MS = 30_000L;
    private static final List<IDataObserver> sObservers = new CopyOnWriteArrayList<>();
    private static final Map<String, Object> sHeader = new HashMap<>();
    private static volatile InitConfig sConfig;
    private static volatile String sDid;
    private static volatile String sIid;
    private static volatile String sClientUdid;
    private static volatile boolean sNewUser;
    private static volatile String sUserId;
    private static volatile String sSessionId;
    private static volatile long sPausedAt;
    private static volatile boolean sEncryptAndCompress;
    private static volatile boolean sStarted;

    public static synchronized void init(Context context, InitConfig config) {
        sConfig = config;
        SharedPreferences prefs = context.getSharedPreferences("__applog_ids.sp", Context.MODE_PRIVATE);
        sNewUser = !prefs.contains("device_id");
        if (sNewUser) {
            prefs.edit()
                    .putString("device_id", newNumericId())
                    .putString("install_id", newNumericId())
                    .putString("clientudid", UUID.randomUUID().toString())
                    .apply();
        }
        sDid = prefs.getString("device_id", null);
        sIid = prefs.getString("install_id", null);
        sClientUdid = prefs.getString("clientudid", null);
        if (config != null) {
            sHeader.putAll(config.getCommonHeader());
        }
        if (config != null && config.isAutoStart()) {
            start();
        }
    }

    /** Starts the log (the app's call when auto start is off): the observers hear the device ids now, later ones at once. */
    public static void start() {
        sStarted = true;
        for (IDataObserver observer : sObservers) {
            observer.onIdLoaded(sDid, sIid, "");
        }
    }

    private static String newNumericId() {
        return String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits() % 9_000_000_000_000_000L) + 1_000_000_000_000_000L);
    }

    public static void addDataObserver(IDataObserver observer) {
        if (observer == null) {
            return;
        }
        sObservers.add(observer);
        if (sStarted && sDid != null) {
            observer.onIdLoaded(sDid, sIid, "");
        }
    }

    public static String getAid() {
        InitConfig config = sConfig;
        return config == null ? null : config.getAid();
    }

    public static String getDid() {
        return sDid;
    }

    public static String getIid() {
        return sIid;
    }

    public static String getClientUdid() {
        return sClientUdid;
    }

    public static boolean isNewUser() {
        return sNewUser;
    }

    public static String getUserID() {
        return sUserId;
    }

    public static void setUserID(long userId) {
        sUserId = userId == 0 ? null : String.valueOf(userId);
    }

    public static String getSessionId() {
        return sSessionId;
    }

    public static void onActivityResumed(String activityName, int activityHashCode) {
        if (sSessionId == null || (sPausedAt > 0 && SystemClock.elapsedRealtime() - sPausedAt > SESSION_GAP_MS)) {
            sSessionId = UUID.randomUUID().toString();
        }
        sPausedAt = 0;
    }

    public static void onActivityPause() {
        sPausedAt = SystemClock.elapsedRealtime();
    }

    public static void setEncryptAndCompress(boolean enable) {
        sEncryptAndCompress = enable;
    }

    public static void setHeaderInfo(HashMap<String, Object> headerInfo) {
        synchronized (sHeader) {
            if (headerInfo != null) {
                sHeader.putAll(headerInfo);
            }
        }
    }

    public static void onEventV3(String event, JSONObject params) {
        Log.i(TAG, "event " + event + " " + params + " session=" + sSessionId);
    }

    /** The bundle's values as the event's JSON params. */
    public static void onEventV3(String event, android.os.Bundle params) {
        JSONObject json = new JSONObject();
        if (params != null) {
            for (String key : params.keySet()) {
                try {
                    json.put(key, JSONObject.wrap(params.get(key)));
                } catch (org.json.JSONException ignored) {
                }
            }
        }
        onEventV3(event, json);
    }

    public static void onEvent(String category, String tag, String label, long value, long extValue, JSONObject extJson) {
        Log.i(TAG, "event " + category + "/" + tag + " label=" + label + " value=" + value + " ext=" + extValue + " " + extJson);
    }

    /** The device-group ids other services (push) identify the device by. */
    public static void getSsidGroup(Map<String, String> map) {
        if (map == null) {
            return;
        }
        putIfSet(map, "device_id", sDid);
        putIfSet(map, "install_id", sIid);
        putIfSet(map, "clientudid", sClientUdid);
    }

    public static void putCommonParams(Context context, Map<String, String> params, boolean signUrls, Level level) {
        if (params == null) {
            return;
        }
        for (Map.Entry<String, String> e : commonParams(level).entrySet()) {
            if (!params.containsKey(e.getKey())) {
                params.put(e.getKey(), e.getValue());
            }
        }
    }

    /** The URL with the common parameters it does not carry yet. */
    public static String addNetCommonParams(Context context, String url, boolean isApi, Level level) {
        if (url == null) {
            return null;
        }
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        for (Map.Entry<String, String> e : commonParams(level).entrySet()) {
            if (uri.getQueryParameter(e.getKey()) == null) {
                builder.appendQueryParameter(e.getKey(), e.getValue());
            }
        }
        return builder.build().toString();
    }

    private static Map<String, String> commonParams(Level level) {
        Map<String, String> params = new HashMap<>();
        InitConfig config = sConfig;
        putIfSet(params, "aid", config == null ? null : config.getAid());
        putIfSet(params, "device_id", sDid);
        putIfSet(params, "iid", sIid);
        putIfSet(params, "device_platform", "android");
        if (level != Level.L1) {
            putIfSet(params, "channel", config == null ? null : config.getChannel());
            putIfSet(params, "app_name", config == null ? null : config.getAppName());
        }
        return params;
    }

    private static void putIfSet(Map<String, String> map, String key, String value) {
        if (value != null && !value.isEmpty()) {
            map.put(key, value);
        }
    }
}
