// Stand-in for the bridge SDK's call-performance monitor: the timings of one web call, built into a model.
package com.bytedance.sdk.xbridge.protocol.impl.monitor;

import java.util.LinkedHashMap;
import java.util.Map;

public class BDXBridgeSDKMonitor {
    public static String channel_ = "bdx_bridge";
    public static String appID = "";

    public enum ContainerType {
        H5("h5"),
        LYNX("lynx");

        public final String type;

        ContainerType(String type) {
            this.type = type;
        }
    }

    public static class MonitorModel {
        public final Map<String, Object> values;

        MonitorModel(Map<String, Object> values) {
            this.values = values;
        }

        public static class Builder {
            private final Map<String, Object> values = new LinkedHashMap<>();

            private long get(String key) {
                Object v = values.get(key);
                return v instanceof Long ? (Long) v : 0L;
            }

            public Builder setCode(int code) { values.put("code", code); return this; }
            public Builder setMethod(String method) { values.put("method", method); return this; }
            public Builder setURL(String url) { values.put("url", url); return this; }
            public Builder setAppID(String appId) { values.put("app_id", appId); return this; }
            public Builder setChannel(String channel) { values.put("channel", channel); return this; }
            public Builder setContainerType(String type) { values.put("container_type", type); return this; }
            public Builder setRequestDecodeDuration(long d) { values.put("request_decode_duration", d); return this; }
            public Builder setRequestSendTimestamp(long t) { values.put("request_send_timestamp", t); return this; }
            public Builder setRequestReceiveTimestamp(long t) { values.put("request_receive_timestamp", t); return this; }
            public Builder setRequestDuration() { values.put("request_duration", get("request_receive_timestamp") - get("request_send_timestamp")); return this; }
            public Builder setRequestDataLength(int length) { values.put("request_data_length", length); return this; }
            public Builder setResponseEncodeDuration(long d) { values.put("response_encode_duration", d); return this; }
            public Builder setResponseSendTimestamp(long t) { values.put("response_send_timestamp", t); return this; }
            public Builder setResponseReceiveTimestamp(long t) { values.put("response_receive_timestamp", t); return this; }
            public Builder setResponseDuration() { values.put("response_duration", get("response_receive_timestamp") - get("response_send_timestamp")); return this; }
            public Builder setResponseDataLength(int length) { values.put("response_data_length", length); return this; }
            public Builder setDuration() { values.put("duration", get("response_receive_timestamp") - get("request_send_timestamp")); return this; }

            public MonitorModel build() {
                return new MonitorModel(new LinkedHashMap<>(values));
            }
        }
    }
}
