// Stand-in for the offline package SDK's shared Gson.
package com.bytedance.geckox.gson;

import com.google.gson.Gson;

public class GsonUtil {
    private static final GsonUtil INSTANCE = new GsonUtil();
    private final Gson gson = new Gson();

    public static GsonUtil inst() {
        return INSTANCE;
    }

    public Gson gson() {
        return gson;
    }
}
