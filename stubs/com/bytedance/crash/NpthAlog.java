// Stand-in for a crash SDK module start-up (NpthAlog): the module is not rebuilt, so there is nothing to start.
package com.bytedance.crash;

public final class NpthAlog {
    public static void init() {
    }
}
