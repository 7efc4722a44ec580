// Backend endpoints of API calls, downloads and settings: the activity tab list, files to download, the pay SDK's and the app's settings, computed from the requests and in-memory state.
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SettingsEndpoints {

    /** The activity tabs the events page lists. */
    public static final List<JSONObject> activities = new CopyOnWriteArrayList<>();

    /** Downloadable files by name: content type and bytes. */
    static final Map<String, String> fileTypes = new ConcurrentHashMap<>();
    static final Map<String, byte[]> fileBytes = new ConcurrentHashMap<>();

    /** The pay SDK's settings and the time (ms) each last changed. */
    static final Map<String, Object> settings = new ConcurrentHashMap<>();
    static final Map<String, Long> settingsChanged = new ConcurrentHashMap<>();

    /** The app's own settings, which its settings sync (SettingsRequester) fetches. */
    static final Map<String, Object> appSettings = new ConcurrentHashMap<>();

    private SettingsEndpoints() {
    }

    /** Registers the endpoints and returns the backend's base URL. */
    public static String start() {
        String base = LocalBackend.start();
        LocalBackend.route("/api/pui/activity/tab_list", SettingsEndpoints::activityTabs);
        LocalBackend.route("/files/", SettingsEndpoints::file);
        LocalBackend.route("/service/settings/v3/", SettingsEndpoints::settings);
        return base;
    }

    public static void putFile(String name, String contentType, byte[] bytes) {
        fileTypes.put(name, contentType);
        fileBytes.put(name, bytes);
    }

    public static void putSetting(String key, Object value) {
        settings.put(key, value);
        settingsChanged.put(key, System.currentTimeMillis());
    }

    public static void putAppSetting(String key, Object value) {
        appSettings.put(key, value);
    }

    /** POST {"common_param": {...}}: the activities; code 40001 without common_param; 400 for a body that is not JSON. */
    static void activityTabs(HttpExchange exchange) throws IOException {
        JSONObject request;
        try {
            request = LocalBackend.json(exchange);
        } catch (IllegalArgumentException e) {
            LocalBackend.sendJson(exchange, 400, error(e.getMessage()));
            return;
        }
        try {
            if (request.optJSONObject("common_param") == null) {
                LocalBackend.sendJson(exchange, 200, new JSONObject().put("code", 40001).put("em", "common_param required"));
            } else {
                LocalBackend.sendJson(exchange, 200, new JSONObject().put("code", 0).put("data", new JSONArray(activities)));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** GET /files/NAME: the stored bytes with their content type, or a JSON 404. */
    static void file(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/files/".length());
        byte[] bytes = fileBytes.get(name);
        if (bytes == null) {
            LocalBackend.sendJson(exchange, 404, error("no file " + name));
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", fileTypes.get(name));
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * GET ?caller_name=..&device_id=..&settings_time=T: the settings changed after T (all for 0)
     * and the newest change time as the next settings_time; 400 without caller_name or device_id.
     * POST (the app's settings sync): all the app's settings.
     */
    static void settings(HttpExchange exchange) throws IOException {
        if ("POST".equals(exchange.getRequestMethod())) {
            try {
                JSONObject data = new JSONObject().put("settings", new JSONObject(appSettings));
                LocalBackend.sendJson(exchange, 200, new JSONObject().put("data", data));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            return;
        }
        Map<String, String> query = LocalBackend.params(exchange);
        if (isEmpty(query.get("caller_name")) || isEmpty(query.get("device_id"))) {
            LocalBackend.sendJson(exchange, 400, error("caller_name and device_id required"));
            return;
        }
        long since;
        try {
            since = Long.parseLong(query.get("settings_time"));
        } catch (RuntimeException e) {
            since = 0;
        }
        JSONObject changed = new JSONObject();
        long newest = since;
        try {
            for (Map.Entry<String, Object> setting : settings.entrySet()) {
                long time = settingsChanged.get(setting.getKey());
                if (time > since) {
                    changed.put(setting.getKey(), setting.getValue());
                    newest = Math.max(newest, time);
                }
            }
            JSONObject data = new JSONObject().put("settings", changed).put("settings_time", String.valueOf(newest));
            LocalBackend.sendJson(exchange, 200, new JSONObject().put("code", 0).put("data", data));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    static boolean isEmpty(String value) {
        return value == null || value.isEmpty() || "null".equals(value);
    }

    static JSONObject error(String message) {
        try {
            return new JSONObject().put("error", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
