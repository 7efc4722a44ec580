package app.tracking;

import com.bytedance.mpaas.applog.IBdtrackerService;
import com.bytedance.news.common.service.manager.ServiceManager;

import org.json.JSONObject;

/**
 * Where the cashier hands what it reports to the host app: its events go to the app's event log.
 */
public final class GaltaNorCallBackCenter {
    private static final GaltaNorCallBackCenter INSTANCE = new GaltaNorCallBackCenter();

    private GaltaNorCallBackCenter() {
    }

    public static GaltaNorCallBackCenter getInstance() {
        return INSTANCE;
    }

    /** Logs event with params in the app's event log; dropped while no log is registered. */
    public void onEvent(String event, JSONObject params) {
        IBdtrackerService tracker = ServiceManager.getService(IBdtrackerService.class);
        if (tracker != null) {
            tracker.onEventV3(event, params);
        }
    }

    /** Same as onEvent. */
    public void reportEvent(String event, JSONObject params) {
        onEvent(event, params);
    }

    /** A monitor event: its category, metric and extra fields go to the event log as one entry. */
    public void reportEvent(String event, JSONObject category, JSONObject metric, JSONObject extra) {
        JSONObject params = new JSONObject();
        for (JSONObject part : new JSONObject[] {category, metric, extra}) {
            java.util.Iterator<String> keys = part == null ? null : part.keys();
            while (keys != null && keys.hasNext()) {
                String key = keys.next();
                try {
                    params.put(key, part.opt(key));
                } catch (org.json.JSONException ignored) {
                }
            }
        }
        onEvent(event, params);
    }
}
