// Stand-in for the push SDK's ROM helper: the system build as a parameter string, and whether it is HarmonyOS.
package com.bytedance.push.utils;

import android.os.Build;

public class RomVersionParamHelper {
    public static String getParameter() {
        return Build.MANUFACTURER + "_" + Build.DISPLAY + "_" + Build.VERSION.RELEASE;
    }

    public static boolean isHarmonyOs() {
        try {
            Class<?> cls = Class.forName("com.huawei.system.BuildEx");
            return "harmony".equalsIgnoreCase(String.valueOf(cls.getMethod("getOsBrand").invoke(null)));
        } catch (Throwable e) {
            return false;
        }
    }
}
