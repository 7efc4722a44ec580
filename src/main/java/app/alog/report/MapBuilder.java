package app.alog.report;

import java.util.LinkedHashMap;
import java.util.Map;

/** Builds maps from entries, keeping their order. */
public final class MapBuilder {
    private MapBuilder() {
    }

    public static Map fromEntries(Map.Entry[] entries) {
        Map map = new LinkedHashMap(entries.length * 2);
        for (Map.Entry entry : entries) {
            map.put(entry.getKey(), entry.getValue());
        }
        return map;
    }
}
