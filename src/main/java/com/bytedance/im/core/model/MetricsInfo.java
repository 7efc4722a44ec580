/*
 * Holds one client metric sample: its type, a key, a long value and optional string tags.
 */
package com.bytedance.im.core.model;

import com.bytedance.im.core.proto.ClientMetricType;

import java.util.Map;

public class MetricsInfo {

    public ClientMetricType metricType;
    public String key;
    public long value;
    public Map<String, String> tags;

    /**
     * Delegates with null tags, so code reading tags must handle null.
     */
    public MetricsInfo(ClientMetricType metricType, String key, long value) {
        this(metricType, key, value, null);
    }

    public MetricsInfo(ClientMetricType metricType, String key, long value, Map<String, String> tags) {
        this.metricType = metricType;
        this.key = key;
        this.value = value;
        this.tags = tags;
    }

}
