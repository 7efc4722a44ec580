/*
 * Gives static access to the Gaia config, which is fetched once and then kept in a volatile field.
 */
package com.bytedance.android.gaia.setting;

import com.bytedance.news.common.settings.SettingsManager;

public class SettingsUtil {
    private static volatile GaiaConfig sGaiaConfig;

    public static boolean fixOrientation() {
        GaiaConfig config = getGaiaConfig();
        if (config == null) {
            return false;
        }
        return config.fixOrientation;
    }

    public static GaiaConfig getGaiaConfig() {
        if (sGaiaConfig != null) {
            return sGaiaConfig;
        }
        // Any failure is swallowed and null is returned, so the fetch is tried again on the next
        // call; fixOrientation then reports false.
        try {
            sGaiaConfig = SettingsManager.obtain(GaiaSettings.class).getGaiaSettings();
        } catch (Throwable e) {

        }
        return sGaiaConfig;
    }
}
