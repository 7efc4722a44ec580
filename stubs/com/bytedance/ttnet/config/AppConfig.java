// Stand-in for the maker's network configuration: whether the Chromium (Cronet) stack is in use; it is not here (OkHttp is).
package com.bytedance.ttnet.config;

import android.content.Context;

public class AppConfig {
    private static volatile AppConfig sInstance;

    private AppConfig() {
    }

    public static AppConfig getInstance(Context context) {
        if (sInstance == null) {
            synchronized (AppConfig.class) {
                if (sInstance == null) {
                    sInstance = new AppConfig();
                }
            }
        }
        return sInstance;
    }

    public boolean isChromiumOpen() {
        return false;
    }
}
