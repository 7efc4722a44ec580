// Stand-in for the video SDK's config center: keyed settings the recorder reads; no remote config here, so every key reads as unset and callers take their defaults.
package com.ss.android.vesdk;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class VEConfigCenter {
    private static final VEConfigCenter INSTANCE = new VEConfigCenter();
    private final Map<String, ValuePkt> mValues = new ConcurrentHashMap<>();

    public static VEConfigCenter getInstance() {
        return INSTANCE;
    }

    public ValuePkt getValue(String key) {
        return key == null ? null : mValues.get(key);
    }

    public boolean getValue(String key, boolean defaultValue) {
        ValuePkt pkt = getValue(key);
        return pkt != null && pkt.getValue() instanceof Boolean ? (Boolean) pkt.getValue() : defaultValue;
    }

    public enum ConfigType {
    }

    public enum DataType {
    }

    public static class ValuePkt {
        private final Object mValue;

        public ValuePkt(Object value) {
            mValue = value;
        }

        public Object getValue() {
            return mValue;
        }
    }
}
