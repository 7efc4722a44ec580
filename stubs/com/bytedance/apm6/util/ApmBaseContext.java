// Stand-in for the performance SDK's context flags: the SDK is not rebuilt and never turns debug mode on.
package com.bytedance.apm6.util;

public final class ApmBaseContext {
    public static boolean isDebugMode() {
        return false;
    }
}
