// Stand-in for the survey SDK's locale helper: the language of the device's current locale.
package com.bytedance.feelgood.utils;

import java.util.Locale;

public final class LocationUtil {
    private LocationUtil() {
    }

    public static String currentLanguageID() {
        return Locale.getDefault().getLanguage();
    }
}
