// Stand-in for the network library's OkHttp client factory: keeps the app-info provider the app injects.
package com.bytedance.frameworks.baselib.network.http.ok3.impl;

public final class SsOkHttp3Client {
    private static volatile Object sAppInfoProvider;

    private SsOkHttp3Client() {
    }

    public static void injectAppInfoProvider(Object provider) {
        sAppInfoProvider = provider;
    }

    public static Object getAppInfoProvider() {
        return sAppInfoProvider;
    }
}
