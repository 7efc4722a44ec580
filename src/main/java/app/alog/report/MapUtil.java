/*
 * Builds a map holding one key-value pair by passing a single SimpleEntry to
 * MapBuilder.fromEntries.
 */
package app.alog.report;

import java.util.AbstractMap;
import java.util.Map;

public class MapUtil {
    public static Map singletonMap(Object key, Object value) {
        return MapBuilder.fromEntries(new Map.Entry[]{new AbstractMap.SimpleEntry<>(key, value)});
    }
}
