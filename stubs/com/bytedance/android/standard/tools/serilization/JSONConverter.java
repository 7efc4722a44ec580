// Stand-in for the maker's JSON converter: Gson does the conversion.
package com.bytedance.android.standard.tools.serilization;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public final class JSONConverter {
    private static final Gson GSON = new Gson();

    private JSONConverter() {
    }

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }

    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
