/*
 * Caches three settings models as JSON strings in key-value storage through SPManager, each under
 * its own key, and uses the shared Gson instance from GsonUtil to write and read them. Each getter
 * returns null both when its key is absent and when the stored text fails to parse, so a caller
 * cannot tell a missing cache from an unreadable one. The global config accessors are instance
 * methods, while the local and extra ones are static. The put methods skip null models instead of
 * clearing the key, and only the global config has a delete.
 */
package com.bytedance.geckox.settings;

import android.content.Context;

import androidx.annotation.Nullable;

import com.bytedance.geckox.gson.GsonUtil;
import com.bytedance.geckox.logger.GeckoLogger;
import com.bytedance.geckox.settings.model.GlobalConfigSettings;
import com.bytedance.geckox.settings.model.SettingsExtra;
import com.bytedance.geckox.settings.model.SettingsLocal;
import com.bytedance.geckox.utils.SPManager;

/**
 * 管理gecko的setting缓存
 */
public class GlobalSettingsStoreManager {

    /**
     * Separate keys mean writing one model never overwrites the others.
     */
    public final static String GECKO_SETTINGS = "gecko_settings";
    public final static String GECKO_SETTINGS_EXTRA = "gecko_settings_extra";
    public final static String GECKO_SETTINGS_LOCAL = "gecko_settings_local";

    /**
     * 本地存储中是否有全局配置缓存
     *
     * @return 全局配置模型
     */
    public GlobalConfigSettings getSettings(Context context) {
        // The null default marks an absent key, which returns early without calling Gson.
        String settingStr = SPManager.inst().getString(context, GECKO_SETTINGS, null);
        if (settingStr == null) {
            return null;
        }

        GlobalConfigSettings settings;
        // Any Throwable from Gson, such as malformed or mismatched JSON, is swallowed and reported
        // to the caller as no cache.
        try {
            settings = GsonUtil.inst().gson().fromJson(settingStr, GlobalConfigSettings.class);
        } catch (Throwable t) {
            return null;
        }
        return settings;
    }

    /**
     * 存储settings到本地磁盘
     *
     * @param settings  全局SDK配置模型
     */
    public void putSettings(Context context, GlobalConfigSettings settings) {
        GeckoLogger.d("gecko-debug-tag", "settings cache stored");
        // A null model leaves any existing cache untouched; deleteSettings is the way to clear it.
        if (settings == null) {
            return;
        }
        // Replaces the whole stored JSON for this key, not individual fields.
        SPManager.inst().putString(context, GECKO_SETTINGS, GsonUtil.inst().gson().toJson(settings));
    }

    /**
     * 删除setting本地存储缓存
     */
    public void deleteSettings(Context context) {
        GeckoLogger.d("gecko-debug-tag", "settings cache deleted");
        SPManager.inst().delete(context, GECKO_SETTINGS);
    }

    /**
     * 本地存储中是否有全部变量本地缓存
     *
     * @return 全局变量模型
     */
    public static SettingsLocal getSettingsLocal(Context context) {
        // Same read pattern as getSettings: null for an absent key or unparsable JSON.
        String settingStr = SPManager.inst().getString(context, GECKO_SETTINGS_LOCAL, null);
        if (settingStr == null) {
            return null;
        }

        SettingsLocal settings;
        try {
            settings = GsonUtil.inst().gson().fromJson(settingStr, SettingsLocal.class);
        } catch (Throwable t) {
            return null;
        }
        return settings;
    }

    public static void putSettingsLocal(Context context, SettingsLocal settingsLocal) {
        GeckoLogger.d("gecko-debug-tag", "settings local cache stored", settingsLocal);
        // Like putSettings, a null model writes nothing and keeps the old value.
        if (settingsLocal == null)
            return;
        SPManager.inst().putString(context, GECKO_SETTINGS_LOCAL, GsonUtil.inst().gson().toJson(settingsLocal));
    }

    /**
     * 本地存储中是否有全部变量缓存
     *
     * @return 全局变量模型
     */
    @Nullable
    public static SettingsExtra getSettingsExtra(Context context) {
        // Null covers both an absent key and a parse failure, matching the @Nullable return.
        String settingStr = SPManager.inst().getString(context, GECKO_SETTINGS_EXTRA, null);
        if (settingStr == null) {
            return null;
        }

        SettingsExtra settings;
        try {
            settings = GsonUtil.inst().gson().fromJson(settingStr, SettingsExtra.class);
        } catch (Throwable t) {
            return null;
        }
        return settings;
    }

    public static void putSettingsExtra(Context context, SettingsExtra settingsExtra) {
        GeckoLogger.d("gecko-debug-tag", "settings extra cache stored", settingsExtra);
        // A null model keeps the previously stored extra settings.
        if (settingsExtra == null)
            return;
        SPManager.inst().putString(context, GECKO_SETTINGS_EXTRA, GsonUtil.inst().gson().toJson(settingsExtra));
    }
}
