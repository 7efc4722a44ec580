package com.bytedance.alliance.settings.instrumentation;

import com.bytedance.common.push.BaseJson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Monitor switches and intervals, stored as JSON. Both switches are off by default.
 */
public class InstrumentationMonitorSettingsModel extends BaseJson {

    private final String ENABLE_SEND_ALIVE_TIME = "enable_send_alive_time";
    private final String ENABLE_MONITOR = "enable_monitor";
    private final String ALIVE_RECORD_INTERVAL = "alive_record_interval";
    private final String ALIVE_INTERVAL_FOR_MONITOR = "alive_interval_for_monitor";
    /**
     * 300000 ms is 5 minutes.
     */
    private final long DEFAULT_ALIVE_RECORD_INTERVAL = 300000L;
    private final long DEFAULT_ALIVE_INTERVAL_FOR_MONITOR = 300000L;

    // 是否允许发送存活时长
    public boolean enableSendAliveTime;
    // 是否开启监控
    public boolean enableMonitor;
    // 记录状态的时间间隔
    public long aliveRecordInterval;
    // 监控的时间间隔
    public long aliveIntervalForMonitor;

    public InstrumentationMonitorSettingsModel() {
        init();
    }

    private void init() {
        enableSendAliveTime = false;
        enableMonitor = false;
        aliveRecordInterval = DEFAULT_ALIVE_RECORD_INTERVAL;
        aliveIntervalForMonitor = DEFAULT_ALIVE_INTERVAL_FOR_MONITOR;
    }

    @Override
    public String toString() {
        JSONObject data = new JSONObject();
        add(data, ENABLE_SEND_ALIVE_TIME, enableSendAliveTime);
        add(data, ENABLE_MONITOR, enableMonitor);
        add(data, ALIVE_RECORD_INTERVAL, aliveRecordInterval);
        add(data, ALIVE_INTERVAL_FOR_MONITOR, aliveIntervalForMonitor);
        return data.toString();
    }

    public InstrumentationMonitorSettingsModel(String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            // Keys missing from valid JSON leave the switches false and the intervals at their 5
            // minute defaults. Only a JSONException resets every field through init().
            enableSendAliveTime = jsonObject.optBoolean(ENABLE_SEND_ALIVE_TIME);
            enableMonitor = jsonObject.optBoolean(ENABLE_MONITOR);
            aliveRecordInterval = jsonObject.optLong(ALIVE_RECORD_INTERVAL, DEFAULT_ALIVE_RECORD_INTERVAL);
            aliveIntervalForMonitor = jsonObject.optLong(ALIVE_INTERVAL_FOR_MONITOR,
                    DEFAULT_ALIVE_INTERVAL_FOR_MONITOR);
        } catch (JSONException e) {
            e.printStackTrace();
            init();
        }
    }
}
