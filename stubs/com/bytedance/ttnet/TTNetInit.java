// Stand-in for the maker's network-library entry point: takes the app's dependency objects and hooks (they are used by the OkHttp-based client of com.bytedance.ttnet.retrofit.SsRetrofitClient).
package com.bytedance.ttnet;

import android.app.Application;
import android.content.Context;

import com.bytedance.frameworks.baselib.network.http.NetworkParams;
import com.bytedance.frameworks.baselib.network.http.cronet.ICronetDepend;
import com.bytedance.ttnet.http.HttpRequestInfo;

public class TTNetInit {
    private static volatile ITTNetDepend sTTNetDepend;
    private static volatile ICronetDepend sCronetDepend;
    private static volatile Context sContext;
    private static final NetworkQuality sNetworkQuality = new NetworkQuality();

    /** Round-trip times of the latest request, in milliseconds (-1: not measured yet). */
    public static class NetworkQuality {
        public volatile int httpRttMs = -1;
        public volatile int transportRttMs = -1;
    }

    public static void setTTNetDepend(ITTNetDepend depend) {
        sTTNetDepend = depend;
    }

    public static ITTNetDepend getTTNetDepend() {
        return sTTNetDepend;
    }

    public static void setCronetDepend(ICronetDepend depend) {
        sCronetDepend = depend;
    }

    public static ICronetDepend getCronetDepend() {
        return sCronetDepend;
    }

    public static Context getContext() {
        return sContext;
    }

    /** Installs the app's hooks; commonParamsHook is not used by this client. */
    public static void tryInitTTNet(Context context, Application application,
                                    NetworkParams.ApiProcessHook<HttpRequestInfo> apiProcessHook,
                                    NetworkParams.MonitorProcessHook<HttpRequestInfo> monitorProcessHook,
                                    Object commonParamsHook, boolean isMainProcess) {
        sContext = context != null ? context.getApplicationContext() : application;
        NetworkParams.setApiProcessHook(apiProcessHook);
        NetworkParams.setMonitorProcessHook(monitorProcessHook);
    }

    /** Nothing to preload: OkHttp needs no native kernel. */
    public static void preInitCronetKernel() {
    }

    public static NetworkQuality getNetworkQuality() {
        return sNetworkQuality;
    }
}
