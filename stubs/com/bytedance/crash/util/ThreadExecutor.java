// Stand-in for the crash SDK's thread starter.
package com.bytedance.crash.util;

public final class ThreadExecutor {
    public static void start(Runnable runnable, String name) {
        new Thread(runnable, name).start();
    }
}
