// Stand-in for the crash SDK's key-event recorder start-up: not rebuilt, nothing to start.
package com.bytedance.crash.runtime;

public final class KeyEventRecorder {
    public static void init() {
    }
}
