// Stand-in for the push SDK's settings framework: one settings object per settings class.
package com.bytedance.push.settings;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class SettingsManager {
    private static final Map<Class<?>, Object> sSettings = new HashMap<>();

    @SuppressWarnings("unchecked")
    public static synchronized <T> T obtain(Context context, Class<T> settingsClass) {
        Object settings = sSettings.get(settingsClass);
        if (settings == null) {
            try {
                settings = settingsClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("no settings for " + settingsClass, e);
            }
            sSettings.put(settingsClass, settings);
        }
        return (T) settings;
    }
}
