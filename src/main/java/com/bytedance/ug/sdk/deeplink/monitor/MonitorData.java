/*
 * Holds one monitoring event (service name, status, duration JSON, extra log JSON and a validity
 * flag) so it can be kept in a cache and sent later. It is a plain mutable holder: setters and the
 * full constructor store values as given, with no checks.
 */
package com.bytedance.ug.sdk.deeplink.monitor;

import org.json.JSONObject;

public class MonitorData {

    private String serviceName;

    private int status;

    private JSONObject duration;

    private JSONObject logExtra;

    /**
     * True while the event still has to be sent; the cache replay in MonitorUtil clears it once
     * the event has been passed on.
     */
    private boolean isValid;

    public JSONObject getDuration() {
        return duration;
    }

    public JSONObject getLogExtra() {
        return logExtra;
    }

    public String getServiceName() {
        return serviceName;
    }

    public int getStatus() {
        return status;
    }

    public boolean isValid() {
        return isValid;
    }

    public void setDuration(JSONObject duration) {
        this.duration = duration;
    }

    public void setLogExtra(JSONObject logExtra) {
        this.logExtra = logExtra;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setValid(boolean valid) {
        isValid = valid;
    }

    public MonitorData() {
    }

    public MonitorData(String serviceName, int status, JSONObject duration, JSONObject logExtra, boolean isValid) {
        this.serviceName = serviceName;
        this.status = status;
        this.duration = duration;
        this.logExtra = logExtra;
        this.isValid = isValid;
    }
}
