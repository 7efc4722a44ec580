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
}
