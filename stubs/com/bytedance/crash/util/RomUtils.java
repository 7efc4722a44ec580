// Stand-in for the crash SDK's ROM facts.
package com.bytedance.crash.util;

public final class RomUtils {
    public static boolean isHarmonyOs() {
        try {
            Class.forName("ohos.app.Application");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
