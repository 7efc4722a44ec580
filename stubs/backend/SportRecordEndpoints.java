// Backend endpoint of the fitness card (sport/api/ISportApi): a device's record of a date, from in-memory
// records; a device with no records has not activated fitness records (code 1007).
package backend;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SportRecordEndpoints {
    /** Records per device id, then per date (yyyy-MM-dd): calorie, calorie plan, duration, duration plan (s). */
    private static final Map<String, Map<String, double[]>> sRecords = new ConcurrentHashMap<>();

    private SportRecordEndpoints() {
    }

    /** Registers the endpoint and returns the backend's base URL. */
    public static String register() {
        LocalBackend.route("/api/assistant/sportrecord/getbydate", SportRecordEndpoints::record);
        return LocalBackend.start();
    }

    /** What the headset would have uploaded for the device on that date. */
    public static void putRecord(String deviceId, String date, double calorie, double caloriePlan, int duration,
            int durationPlan) {
        sRecords.computeIfAbsent(deviceId, k -> new ConcurrentHashMap<>())
                .put(date, new double[]{calorie, caloriePlan, duration, durationPlan});
    }

    /** device_id + date: the day's figures (zeros on a day without exercise), 1007 for a device without records. */
    private static void record(HttpExchange exchange) throws IOException {
        Map<String, String> p = LocalBackend.params(exchange);
        Map<String, double[]> days = sRecords.get(String.valueOf(p.get("device_id")));
        try {
            JSONObject out = new JSONObject();
            if (days == null) {
                out.put("code", 1007).put("msg", "not activated");
            } else {
                double[] r = days.getOrDefault(String.valueOf(p.get("date")), new double[4]);
                out.put("code", 200).put("msg", "success").put("data", new JSONObject().put("calorie", r[0])
                        .put("calorie_plan", r[1]).put("duration", (int) r[2]).put("duration_plan", (int) r[3]));
            }
            LocalBackend.sendJson(exchange, 200, out);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
