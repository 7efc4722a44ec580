package com.zaltatro.cast.common;

import android.content.Context;

/**
 * Int settings of the cast SDK, one preferences file per name.
 */
public class PreferenceUtils {
    public static int getValue(Context context, String file, String key, int defaultValue) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getInt(key, defaultValue);
    }

    public static void setValue(Context context, String file, String key, int value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }
}
