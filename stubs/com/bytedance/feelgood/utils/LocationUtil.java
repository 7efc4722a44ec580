// Stand-in for the survey SDK's locale helper: the language of the device's current locale, and the SDK's user-agent tag.
package com.bytedance.feelgood.utils;

import java.util.Locale;

public final class LocationUtil {
    private LocationUtil() {
    }

    /** The survey SDK's tag for the web view's user agent: its name, the app's locale and the system version. */
    public static String getVersionInfo() {
        return "FeelGood/" + android.os.Build.VERSION.RELEASE + " (" + currentLanguageID() + ")";
    }

    public static String currentLanguageID() {
        return Locale.getDefault().getLanguage();
    }
}
