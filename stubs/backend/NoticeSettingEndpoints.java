// Backend endpoints of the headset connection: the per-headset settings of which phone notifications go to the headset (main switch, other-apps switch, one state per app), kept in memory and changed by the requests; a headset bound on the device stand-in (BoundDeviceEndpoints) has the defaults until they are changed.
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NoticeSettingEndpoints {

    /** One headset's notification settings; a switch or app state is 2 when on, 1 when off. */
    public static final class NoticeSettings {
        public int mainSwitch = 1;
        public int appSwitch = 1;
        /** Package name -> the app's entry (appName, androidPkgName, iosPkgName, state, icon). */
        public final Map<String, JSONObject> apps = new ConcurrentSkipListMap<>();
    }

    /** Settings by headset serial number; a headset bound to an account has an entry (see settingsOf). */
    public static final Map<String, NoticeSettings> notice = new ConcurrentHashMap<>();

    private NoticeSettingEndpoints() {
    }

    /** Registers the endpoints and returns the backend's base URL. */
    public static String register() {
        String base = LocalBackend.start();
        LocalBackend.route("/notice/setting/get", NoticeSettingEndpoints::getNotice);
        LocalBackend.route("/notice/setting/set", NoticeSettingEndpoints::setNotice);
        CastRoomEndpoints.register();
        return base;
    }

    private static void answer(HttpExchange exchange, int code, String em, Object data) throws IOException {
        try {
            JSONObject body = new JSONObject().put("code", code).put("em", em).put("et", em);
            if (data != null) {
                body.put("data", data);
            }
            LocalBackend.sendJson(exchange, 200, body);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The headset's settings: its entry, or the defaults for a headset bound to an account on the device stand-in; null for another. */
    private static NoticeSettings settingsOf(String sn) {
        NoticeSettings settings = notice.get(sn);
        if (settings == null && BoundDeviceEndpoints.bound.values().stream().anyMatch(devices -> devices.containsKey(sn))) {
            settings = notice.computeIfAbsent(sn, s -> new NoticeSettings());
        }
        return settings;
    }

    /** POST {"sn"}: the headset's switches and its apps' states. */
    static void getNotice(HttpExchange exchange) throws IOException {
        String sn = LocalBackend.json(exchange).optString("sn");
        NoticeSettings settings = settingsOf(sn);
        if (settings == null) {
            answer(exchange, 1, "headset " + sn + " is not bound", null);
            return;
        }
        try {
            JSONArray apps = new JSONArray();
            for (JSONObject app : settings.apps.values()) {
                apps.put(new JSONObject(app.toString()));
            }
            answer(exchange, 0, "", new JSONObject().put("sn", sn).put("uid", "")
                    .put("mainSwitch", settings.mainSwitch).put("appSwitch", settings.appSwitch)
                    .put("appStatus", apps));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** POST {"sn", "mainSwitch"?, "appSwitch"?, "appStatus"?: [{androidPkgName, iosPkgName, appName, state}]}: stores the changes. */
    static void setNotice(HttpExchange exchange) throws IOException {
        JSONObject request = LocalBackend.json(exchange);
        String sn = request.optString("sn");
        NoticeSettings settings = settingsOf(sn);
        if (settings == null) {
            answer(exchange, 1, "headset " + sn + " is not bound", null);
            return;
        }
        settings.mainSwitch = request.optInt("mainSwitch", settings.mainSwitch);
        settings.appSwitch = request.optInt("appSwitch", settings.appSwitch);
        JSONArray changed = request.optJSONArray("appStatus");
        try {
            for (int i = 0; changed != null && i < changed.length(); i++) {
                JSONObject item = changed.getJSONObject(i);
                String pkg = item.optString("androidPkgName", item.optString("iosPkgName"));
                if ("pvr.assistant.main_switch".equals(pkg)) {
                    settings.mainSwitch = item.optInt("state");
                    continue;
                } else if ("pvr.assistant.app_switch".equals(pkg)) {
                    settings.appSwitch = item.optInt("state");
                    continue;
                }
                JSONObject app = settings.apps.get(pkg);
                if (app == null) {
                    app = new JSONObject().put("androidPkgName", pkg).put("iosPkgName", item.optString("iosPkgName"))
                            .put("appName", item.optString("appName"));
                    settings.apps.put(pkg, app);
                }
                app.put("state", item.optInt("state"));
            }
        } catch (JSONException e) {
            answer(exchange, 2, "bad appStatus: " + e.getMessage(), null);
            return;
        }
        answer(exchange, 0, "", null);
    }
}
