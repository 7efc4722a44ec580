// Stand-in for the crash SDK's plugin-framework link: no plugin framework here, nothing to start.
package com.bytedance.crash.mira;

public final class NpthMira {
    public static void init() {
    }
}
