// Stand-in for a crash SDK module start-up (NpthApm): the module is not rebuilt, so there is nothing to start.
package com.bytedance.crash;

public final class NpthApm {
    public static void init() {
    }
}
