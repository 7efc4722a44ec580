// Stand-in for the crash SDK's server config fetch: the defaults stand.
package com.bytedance.crash.upload;

public final class NpthConfigFetcher {
    public static void updateWhenInit() {
    }
}
