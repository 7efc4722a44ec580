// Stand-in for the push SDK's settings framework: one settings object per settings class. A settings interface
// (@Settings) is served by its generated "$$SettingImpl" class on the preferences file the annotation names.
package com.bytedance.push.settings;

import android.content.Context;

import com.bytedance.push.settings.annotation.Settings;
import com.bytedance.push.settings.storage.SharedPreferenceStorage;
import com.bytedance.push.settings.storage.Storage;

import java.util.HashMap;
import java.util.Map;

public class SettingsManager {
    private static final Map<Class<?>, Object> sSettings = new HashMap<>();
    /** Set once the smp process may read settings (after a partner woke it). */
    public static volatile boolean allowReadSettingsOnSmp;

    @SuppressWarnings("unchecked")
    public static synchronized <T> T obtain(Context context, Class<T> settingsClass) {
        Object settings = sSettings.get(settingsClass);
        if (settings == null) {
            try {
                if (settingsClass.isInterface()) {
                    Settings annotation = settingsClass.getAnnotation(Settings.class);
                    Storage storage = new SharedPreferenceStorage(context, annotation.storageKey());
                    settings = Class.forName(settingsClass.getName() + "$$SettingImpl")
                            .getConstructor(Context.class, Storage.class).newInstance(context, storage);
                } else {
                    settings = settingsClass.getDeclaredConstructor().newInstance();
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("no settings for " + settingsClass, e);
            }
            sSettings.put(settingsClass, settings);
        }
        return (T) settings;
    }
}
