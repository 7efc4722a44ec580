// Stand-in for the headset's LAN media server (media half): starts the upload service, takes phones' mirror registrations, opens links phones send and records its screen (status check, start, stop) when the phone asks with a signed request.
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Endpoints of the headset as app.download.task.DebugConfig calls them: POST /start_server with the
 * form fields t and token, the token being the HMAC-SHA256 (Base64) of "POST\n" + the other fields
 * sorted as k=v joined by '&' + "\n", keyed with the secret the headset shares with the phone.
 */
public final class HeadsetMediaEndpoints {
    /** The secret the headset got when it was bound to the phone. */
    public static volatile String secret = "";
    /** Whether the upload service was started, and how many starts were asked for. */
    public static volatile boolean serverStarted;
    public static volatile int startRequests;

    private HeadsetMediaEndpoints() {
    }

    public static void register() {
        LocalBackend.route("/start_server", HeadsetMediaEndpoints::startServer);
        LocalBackend.route("/register_device", HeadsetMediaEndpoints::registerDevice);
        LocalBackend.route("/unregister_Device", HeadsetMediaEndpoints::unregisterDevice);
        LocalBackend.route("/files", HeadsetMediaEndpoints::files);
        LocalBackend.route("/file", HeadsetMediaEndpoints::file);
        LocalBackend.route("/send_url", HeadsetMediaEndpoints::sendUrl);
        LocalBackend.route("/record_check", HeadsetMediaEndpoints::recordCheck);
        LocalBackend.route("/record_start", HeadsetMediaEndpoints::recordStart);
        LocalBackend.route("/record_stop", HeadsetMediaEndpoints::recordStop);
    }

    /** The headset's free storage in MB and battery level in percent, as its status check reports them. */
    public static volatile long freeStorageMb = 4096;
    public static volatile int battery = 80;
    /** The screen recording running on the headset (its path), or null. */
    public static volatile String recordingPath;
    /** Told the path of each recording the headset ends (the long connection's "record end" message goes from there). */
    public static volatile java.util.function.Consumer<String> onRecordEnd = path -> { };

    private static boolean signedGet(Map<String, String> params) {
        String token = token(params);
        return token != null && params.get("t") != null && token.equals(sign("GET", params));
    }

    private static void recordCheck(HttpExchange exchange) throws java.io.IOException {
        Map<String, String> params = new TreeMap<>(LocalBackend.params(exchange));
        if (!signedGet(params)) {
            LocalBackend.sendJson(exchange, 200, "{\"code\":401,\"msg\":\"invalid token\"}");
            return;
        }
        LocalBackend.sendJson(exchange, 200, "{\"memory\":" + freeStorageMb + ",\"battery\":" + battery + "}");
    }

    /** Starts a screen recording under the name the phone gives; answers its path on the headset. */
    private static void recordStart(HttpExchange exchange) throws java.io.IOException {
        Map<String, String> params = new TreeMap<>(LocalBackend.params(exchange));
        String name = params.get("name");
        if (!signedGet(params) || name == null || name.isEmpty() || recordingPath != null) {
            LocalBackend.sendJson(exchange, 200, "{\"code\":401,\"msg\":\"refused\"}");
            return;
        }
        recordingPath = "/sdcard/ScreenRecording/" + name;
        LocalBackend.sendJson(exchange, 200, "{\"code\":0,\"path\":\"" + recordingPath + "\"}");
    }

    /** Ends the running recording of that path: the file joins the gallery and the end is announced. */
    private static void recordStop(HttpExchange exchange) throws java.io.IOException {
        Map<String, String> params = new TreeMap<>(LocalBackend.params(exchange));
        String path = params.get("path");
        if (!signedGet(params) || path == null || !path.equals(recordingPath)) {
            LocalBackend.sendJson(exchange, 200, "{\"code\":404,\"msg\":\"no such recording\"}");
            return;
        }
        recordingPath = null;
        gallery.put(path.substring(path.lastIndexOf('/') + 1), 2048L);
        LocalBackend.sendJson(exchange, 200, "{\"code\":0,\"path\":\"" + path + "\"}");
        onRecordEnd.accept(path);
    }

    /** Links the headset opened in its browser, in the order the phone sent them. */
    public static final java.util.List<String> openedLinks = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** A phone sends a link (signed POST, or GET from the LAN path): only a web address is opened. */
    private static void sendUrl(HttpExchange exchange) throws java.io.IOException {
        Map<String, String> params = new TreeMap<>(LocalBackend.params(exchange));
        String token = token(params);
        if (token == null || params.get("t") == null || !token.equals(sign(params))) {
            LocalBackend.sendJson(exchange, 200, "{\"code\":401,\"result\":false}");
            return;
        }
        String link = params.getOrDefault("url", "");
        boolean web = link.startsWith("http://") || link.startsWith("https://");
        if (web) {
            openedLinks.add(link);
        }
        LocalBackend.sendJson(exchange, 200, web ? "{\"code\":0,\"result\":true}" : "{\"code\":400,\"result\":false}");
    }

    private static void startServer(HttpExchange exchange) throws java.io.IOException {
        Map<String, String> params = new TreeMap<>(LocalBackend.params(exchange));
        String token = token(params);
        startRequests++;
        if (token == null || params.get("t") == null || !token.equals(sign(params))) {
            LocalBackend.sendJson(exchange, 200, "{\"code\":401,\"msg\":\"invalid token\"}");
            return;
        }
        serverStarted = true;
        LocalBackend.sendJson(exchange, 200, "{\"code\":0,\"msg\":\"success\"}");
    }

    /** Phones waiting to mirror into the headset: task id to the phone's device id (or serial). */
    public static final Map<String, String> mirrorTasks = new java.util.concurrent.ConcurrentHashMap<>();
    private static final java.util.concurrent.atomic.AtomicInteger nextTask = new java.util.concurrent.atomic.AtomicInteger(1);

    /** A phone offers to mirror its screen: it gets a task id and the port the headset invites from. */
    private static void registerDevice(HttpExchange exchange) throws java.io.IOException {
        Map<String, String> params = new TreeMap<>(LocalBackend.params(exchange));
        String token = token(params);
        if (token == null || params.get("t") == null || !token.equals(sign(params))) {
            LocalBackend.sendJson(exchange, 200, "{\"code\":401,\"msg\":\"invalid token\"}");
            return;
        }
        String taskId = String.valueOf(nextTask.getAndIncrement());
        mirrorTasks.put(taskId, params.containsKey("did") ? params.get("did") : String.valueOf(params.get("sn")));
        LocalBackend.sendJson(exchange, 200, "{\"code\":0,\"msg\":\"success\",\"data\":{\"task_id\":\"" + taskId
                + "\",\"port\":" + exchange.getLocalAddress().getPort() + "}}");
    }

    /** The phone withdraws its offer; an unknown task is answered with code 404. */
    private static void unregisterDevice(HttpExchange exchange) throws java.io.IOException {
        Map<String, String> params = new TreeMap<>(LocalBackend.params(exchange));
        String token = token(params);
        if (token == null || params.get("t") == null || !token.equals(sign(params))) {
            LocalBackend.sendJson(exchange, 200, "{\"code\":401,\"msg\":\"invalid token\"}");
            return;
        }
        boolean known = params.get("task_id") != null && mirrorTasks.remove(params.get("task_id")) != null;
        LocalBackend.sendJson(exchange, 200, known ? "{\"code\":0,\"msg\":\"success\"}" : "{\"code\":404,\"msg\":\"no such task\"}");
    }

    /** The headset's gallery: file name to size in bytes, in the order they were taken. */
    public static final Map<String, Long> gallery = java.util.Collections.synchronizedMap(new java.util.LinkedHashMap<>());

    /** One page of the gallery, signed GET with page, page_size and t; allSize is the page count. */
    private static void files(HttpExchange exchange) throws java.io.IOException {
        Map<String, String> params = new TreeMap<>(LocalBackend.params(exchange));
        String token = token(params);
        if (token == null || params.get("t") == null || !token.equals(sign("GET", params))) {
            LocalBackend.sendJson(exchange, 200, "{\"code\":401,\"msg\":\"invalid token\"}");
            return;
        }
        int page = Integer.parseInt(params.getOrDefault("page", "0"));
        int size = Math.max(1, Integer.parseInt(params.getOrDefault("page_size", "20")));
        java.util.List<Map.Entry<String, Long>> all;
        synchronized (gallery) {
            all = new java.util.ArrayList<>(gallery.entrySet());
        }
        StringBuilder result = new StringBuilder();
        for (int i = page * size; i < Math.min(all.size(), (page + 1) * size); i++) {
            String name = all.get(i).getKey();
            String mime = name.endsWith(".mp4") ? "video/mp4" : "image/jpeg";
            if (result.length() > 0) {
                result.append(',');
            }
            result.append("{\"name\":\"").append(name).append("\",\"path\":\"/sdcard/DCIM/").append(name)
                    .append("\",\"thumb_path\":\"/sdcard/DCIM/.thumbs/").append(name).append("\",\"mime\":\"").append(mime)
                    .append("\",\"size\":").append(all.get(i).getValue()).append('}');
        }
        int pages = (all.size() + size - 1) / size;
        LocalBackend.sendJson(exchange, 200, "{\"allSize\":" + pages + ",\"result\":[" + result + "]}");
    }

    /** One gallery file's bytes, for a GET signed over its path; the content is the file's name repeated. */
    private static void file(HttpExchange exchange) throws java.io.IOException {
        Map<String, String> params = new TreeMap<>(LocalBackend.params(exchange));
        String token = token(params);
        String path = params.get("path");
        String name = path == null ? "" : path.substring(path.lastIndexOf('/') + 1);
        Long size = gallery.get(name);
        if (token == null || size == null || !token.equals(sign("GET", params))) {
            LocalBackend.sendJson(exchange, 404, "{\"code\":404,\"msg\":\"no such file\"}");
            return;
        }
        byte[] unit = name.getBytes(StandardCharsets.UTF_8);
        byte[] content = new byte[size.intValue()];
        for (int i = 0; i < content.length; i++) {
            content[i] = unit[i % unit.length];
        }
        exchange.getResponseHeaders().set("Content-Type", name.endsWith(".mp4") ? "video/mp4" : "image/jpeg");
        exchange.sendResponseHeaders(200, content.length);
        exchange.getResponseBody().write(content);
    }

    private static String sign(Map<String, String> sorted) {
        return sign("POST", sorted);
    }

    /** The token as the phone sent it: the phone doesn't escape its Base64 token, so a '+' in it is a '+', not a space. */
    private static String token(Map<String, String> params) {
        String token = params.remove("token");
        return token == null ? null : token.replace(' ', '+');
    }

    private static String sign(String method, Map<String, String> sorted) {
        StringBuilder text = new StringBuilder(method).append("\n");
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(e.getKey()).append('=').append(e.getValue());
        }
        text.append(query).append('\n');
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return Base64.getEncoder().encodeToString(mac.doFinal(text.toString().getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
