// Stand-in for the maker's settings framework context info: the "ctx_infos" text the server returned last, sent back with the next fetch.
package com.bytedance.news.common.settings.api.cache;

import android.content.Context;
import android.content.SharedPreferences;

public class CtxInfoManager {
    private static volatile CtxInfoManager sInstance;
    private final SharedPreferences prefs;

    private CtxInfoManager(Context context) {
        prefs = context.getSharedPreferences("__settings_ctx_info.sp", Context.MODE_PRIVATE);
    }

    public static CtxInfoManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (CtxInfoManager.class) {
                if (sInstance == null) {
                    sInstance = new CtxInfoManager(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    public String getCtxInfo() {
        return prefs.getString("ctx_infos", "");
    }

    public void setCtxInfo(String ctxInfo) {
        prefs.edit().putString("ctx_infos", ctxInfo).apply();
    }
}
