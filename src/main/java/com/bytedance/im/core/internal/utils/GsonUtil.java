/*
 * Holds two shared Gson instances that both encode enums through EnumTypeAdapterFactory, one of
 * them also applying AnnotationExclusionStrategy when serializing, plus helpers that convert
 * between JSON text and a string-to-string map.
 */
package com.bytedance.im.core.internal.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

public class GsonUtil {

    public static Gson GSON = new GsonBuilder().registerTypeAdapterFactory(new EnumTypeAdapterFactory()).create();
    public static Gson FILTER_CONTENT_GSON = new GsonBuilder().registerTypeAdapterFactory(new EnumTypeAdapterFactory()).addSerializationExclusionStrategy(new AnnotationExclusionStrategy()).create();

    public static Map<String, String> convertMap(String data) {
        try {
            Type type = new TypeToken<Map<String, String>>() {}.getType();
            // Any parse failure is swallowed and reported as null.
            return GSON.fromJson(data, type);
        } catch (Exception e) {
        }
        return null;
    }

    public static String convertMap(Map<String, String> map) {
        // A null map, an empty map and a serialization failure all return the empty string, not
        // null.
        String result = "";
        if (map != null && map.size() > 0)
        {
            try {
                result = GSON.toJson(map);
            } catch (Exception e) {}
        }
        return result;
    }
}
