// Stand-in for the maker's "any door" debug SDK entry: hands out its service, which keeps the door's on/off
// state in the app's preferences.
package com.ss.android.anywheredoor_api.core;

import android.content.Context;

import com.ss.android.anywheredoor_api.service.IAnyDoorService;

public final class AnyDoorManager {
    private static final String PREFS = "any_door";
    private static final String KEY_ENABLED = "enabled";
    private static final IAnyDoorService SERVICE = new IAnyDoorService() {
        @Override
        public boolean getAnywhereSwitch(Context context) {
            return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_ENABLED, false);
        }

        @Override
        public void switchEnable(Context context, boolean enable) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_ENABLED, enable).apply();
        }

        @Override
        public boolean interceptScanResult(Context context, String url) {
            // No door server here: a door link (host "anydoor...") is kept as the door's last link while the door is on.
            android.net.Uri uri = android.net.Uri.parse(url);
            if (!getAnywhereSwitch(context) || uri.getHost() == null || !uri.getHost().startsWith("anydoor")) return false;
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("last_link", url).apply();
            return true;
        }
    };

    private AnyDoorManager() {
    }

    public static IAnyDoorService getAnyDoorService() {
        return SERVICE;
    }
}
