// Stand-in for the login SDK's token store (the SDK is not served): keeps the OAuth token in preferences.
package com.cyvarel.loginpaysdk.utils;

import android.content.Context;

import com.cyvarel.loginpaysdk.auth.AccessInfo;

public class PicoAccessTokenKeeper {
    private static final String PREFS = "pico_access_token";

    public static void writeAccessToken(Context context, AccessInfo info) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString("open_id", info.getOpenId())
                .putString("access_token", info.getAccessToken())
                .apply();
    }

    public static void saveRefreshTokenTime(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putLong("refresh_time", System.currentTimeMillis()).apply();
    }
}
