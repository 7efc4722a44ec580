// Stand-in for the crash SDK's server back-off switch: the server never asks to drop reports here.
package com.bytedance.crash.upload;

import com.bytedance.crash.CrashType;

public final class NetworkDisasterManager {
    public static void init() {
    }

    public static boolean checkDropData(String aid, CrashType type) {
        return false;
    }
}
