// Stand-in for the settings library's migration flags, kept in SharedPreferences.
package com.bytedance.platform.settingsx.manager;

import android.content.Context;
import android.content.SharedPreferences;

public class MigrationHelper {
    static final String PREFS = "settingsx_migration";
    static final String SERVER_MIGRATION = "server_migration";

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean haveServerMigration(Context context) {
        return prefs(context).getBoolean(SERVER_MIGRATION, false);
    }

    public static void setServerMigration(Context context) {
        prefs(context).edit().putBoolean(SERVER_MIGRATION, true).apply();
    }

    public static void clearAllMigrationFlag(Context context) {
        prefs(context).edit().clear().apply();
    }

    /** Records, off the calling thread, that the legacy storage of this settings interface is taken over by settingsx. */
    public static void migrationV2Async(String storageKey, Class<?> settingsClass) {
        final Context context = com.bytedance.platform.settingsx.api.GlobalConfig.getContext();
        if (context != null) {
            new Thread(() -> prefs(context).edit().putString("v2_" + storageKey, settingsClass.getName()).apply(), "settingsx-migration").start();
        }
    }
}
