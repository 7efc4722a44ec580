/*
 * Deprecated fluent builder that collects an event's service, name, parameters and origin data,
 * then hands them to IMMonitor.monitorImEvent in monitor(). Each setter returns the builder, and a
 * repeated key overwrites the earlier value.
 */
package com.bytedance.im.core.metric;

import java.util.HashMap;

@Deprecated
public class IMEventMonitorBuilder {
    private String name;
    private String service;
    private HashMap<String, Object> map = new HashMap<>();
    private HashMap<String, Object> originData = new HashMap<>();

    /**
     * Private so instances come only from newBuilder.
     */
    private IMEventMonitorBuilder() {}

    public static IMEventMonitorBuilder newBuilder() {
        return new IMEventMonitorBuilder();
    }

    public void monitor() {
        // Passes service before name; fields never set go as null, and the two maps are passed as
        // the builder's own instances.
        IMMonitor.monitorImEvent(service, name, map, originData);
    }

    public IMEventMonitorBuilder name(String name) {
        this.name = name;
        return this;
    }

    public IMEventMonitorBuilder putOriginData(String key, Object value) {
        originData.put(key, value);
        return this;
    }

    public IMEventMonitorBuilder putParam(String key, Object value) {
        map.put(key, value);
        return this;
    }

    public IMEventMonitorBuilder service(String name) {
        this.service = name;
        return this;
    }

}
