// Stand-in for the A/B experiment SDK's manager: keeps the experiment values the AB service gave, in memory.
package com.bytedance.dataplatform;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ExperimentManager {

    public static final Map<String, Object> values = new ConcurrentHashMap<>();

    /**
     * The value the AB service gave for key when it has the asked type, else defaultValue.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getExperimentValue(String key, Type type, T defaultValue, boolean enable, boolean sticky, boolean forceRefresh, boolean required, Object extra) {
        Object value = values.get(key);
        if (!enable || value == null || !(type instanceof Class) || !((Class<?>) type).isInstance(value)) {
            return defaultValue;
        }
        return (T) value;
    }
}
