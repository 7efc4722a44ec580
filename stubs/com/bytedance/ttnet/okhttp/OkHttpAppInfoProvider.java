// Stand-in for the maker's OkHttp app-info provider: the single object the app hands to its OkHttp client set-up.
package com.bytedance.ttnet.okhttp;

public class OkHttpAppInfoProvider {
    private static final OkHttpAppInfoProvider INSTANCE = new OkHttpAppInfoProvider();

    public static OkHttpAppInfoProvider inst() {
        return INSTANCE;
    }
}
