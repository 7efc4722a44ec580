// Stand-in for the web core SDK's per-process feature flags: each feature's index in a process's flag list.
package com.bytedance.lynx.webview.internal;

public enum ProcessFeatureIndex {
    ENABLE_SAFE_BROWSING;

    public int value() {
        return ordinal();
    }
}
