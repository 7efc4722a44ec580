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
    };

    private AnyDoorManager() {
    }

    public static IAnyDoorService getAnyDoorService() {
        return SERVICE;
    }
}
