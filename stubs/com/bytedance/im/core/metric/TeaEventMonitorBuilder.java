// Stand-in for the IM SDK's builder of one reported event.
package com.bytedance.im.core.metric;

import org.json.JSONObject;

public class TeaEventMonitorBuilder {
    private String mEvent;
    private final JSONObject mParams = new JSONObject();

    public static TeaEventMonitorBuilder newBuilder() {
        return new TeaEventMonitorBuilder();
    }

    public TeaEventMonitorBuilder event(String event) {
        mEvent = event;
        return this;
    }

    public TeaEventMonitorBuilder appendParam(String key, Object value) {
        try {
            mParams.put(key, value);
        } catch (Exception ignored) {
        }
        return this;
    }

    public void monitor() {
        IMMonitor.monitorTeaEvent(mEvent, mParams);
    }
}
