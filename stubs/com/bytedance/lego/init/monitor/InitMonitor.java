// Stand-in for the init scheduler SDK's start-up monitor: keeps the events it is given; sending the start-up time records the process's time since start as one event. No monitor server here.
package com.bytedance.lego.init.monitor;

import android.os.Process;
import android.os.SystemClock;

import common.base.service.core.event.EventType;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class InitMonitor {
    public static final InitMonitor INSTANCE = new InitMonitor();

    private final List<JSONObject> events = new CopyOnWriteArrayList<>();

    private InitMonitor() {
    }

    public void monitorEvent(EventType type, String name, JSONObject extra) throws JSONException {
        JSONObject event = new JSONObject();
        event.put("type", type.name());
        event.put("name", name);
        event.put("extra", extra);
        events.add(event);
    }

    public void sendStartUpTimeAsyncInternal() throws JSONException {
        JSONObject event = new JSONObject();
        event.put("type", "START_UP_TIME");
        event.put("duration", SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime());
        events.add(event);
    }

    public List<JSONObject> getEvents() {
        return events;
    }
}
