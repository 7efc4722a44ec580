// Stand-in for the maker's settings framework exposure tracking: records which settings keys the app has read, and the storage mode switches.
package com.bytedance.news.common.settings.api.exposed;

import android.content.Context;
import android.os.SystemClock;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ExposedManager {
    private static volatile ExposedManager sInstance;
    private static final long sStartTime = SystemClock.elapsedRealtime();
    private final Set<String> exposedKeys = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());

    public static ExposedManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (ExposedManager.class) {
                if (sInstance == null) {
                    sInstance = new ExposedManager();
                }
            }
        }
        return sInstance;
    }

    public void markExposed(String key) {
        exposedKeys.add(key);
    }

    /** All settings interfaces keep their values in their own storage here, not in one shared one. */
    public boolean isUseOneSpForAppSettings() {
        return isUseOneSpForAppSettingsStatic();
    }

    public static boolean isUseOneSpForAppSettingsStatic() {
        return false;
    }

    /** Whether reads of the key are reported; no key is set up for reporting here. */
    public static boolean needsReporting(String key) {
        return false;
    }

    /** Milliseconds since the settings framework was first used in this process. */
    public static long getSettingsUsingTime() {
        return SystemClock.elapsedRealtime() - sStartTime;
    }
}
