// Stand-in for the Getui push SDK (not served): the push switch only, kept in the app's preferences;
// no push service is connected.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public boolean isPushTurnedOn(Context context) {
        return context.getSharedPreferences("getui_push", Context.MODE_PRIVATE).getBoolean("turned_on", true);
    }

    public void turnOnPush(Context context) {
        context.getSharedPreferences("getui_push", Context.MODE_PRIVATE).edit().putBoolean("turned_on", true).apply();
    }

    public void turnOffPush(Context context) {
        context.getSharedPreferences("getui_push", Context.MODE_PRIVATE).edit().putBoolean("turned_on", false).apply();
    }
}
