// Stand-in for the open SDK's JSON helper: hands on to Gson.
package com.bytedance.sdk.open.aweme.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class GsonUtil {
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
