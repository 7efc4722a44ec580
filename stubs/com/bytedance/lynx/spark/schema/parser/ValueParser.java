// Stand-in for the Spark container's schema value parser: one query value to the field's type.
package com.bytedance.lynx.spark.schema.parser;

import android.graphics.Color;
import android.net.Uri;
import com.bytedance.lynx.spark.schema.type.SparkColor;
import java.util.Map;

public final class ValueParser {
    private ValueParser() {
    }

    public static String parseString(String key, String value, Map<String, String> originMap, Uri uri, boolean decode) {
        return value;
    }

    /** "1" and "true" are true; anything else is false. */
    public static boolean parseBoolean(String key, String value, Map<String, String> originMap, Uri uri, boolean flag) {
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }

    /** A non-number gives 0. */
    public static int parseInteger(String key, String value, Map<String, String> originMap, Uri uri, boolean flag) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** Colors come as RRGGBB or AARRGGBB hex, with the key's _light and _dark variants for the two themes. */
    public static SparkColor parseSparkColor(String key, String value, Map<String, String> originMap, Uri uri, boolean flag) {
        SparkColor color = new SparkColor(parseColor(value));
        int light = parseColor(originMap.get(key + "_light"));
        int dark = parseColor(originMap.get(key + "_dark"));
        if (light != 0) color.setColorLight(light);
        if (dark != 0) color.setColorDark(dark);
        return color;
    }

    private static int parseColor(String value) {
        if (value == null || value.isEmpty()) return 0;
        try {
            String hex = value.startsWith("#") ? value.substring(1) : value;
            if (hex.length() == 8) {
                hex = hex.substring(6) + hex.substring(0, 6);
            }
            return Color.parseColor("#" + hex);
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
