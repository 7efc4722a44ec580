// Stand-in for the web core SDK's cloud safety check registry (the web core is not rebuilt here).
package com.bytedance.lynx.scc.cloudservice;

import com.bytedance.lynx.scc.cloudservice.network.INetAdapter;
import com.bytedance.lynx.scc.cloudservice.reporter.ISccDataReportListener;

public class SccCloudServiceManager {
    private static final SccSettings SETTINGS = new SccSettings();
    private static volatile ISccDataReportListener reportListener;
    private static volatile INetAdapter netAdapter;

    public static void registerDataReportListener(ISccDataReportListener listener) {
        reportListener = listener;
    }

    public static void setNetAdapter(INetAdapter adapter) {
        netAdapter = adapter;
    }

    public static INetAdapter getNetAdapter() {
        return netAdapter;
    }

    public static ISccDataReportListener getDataReportListener() {
        return reportListener;
    }

    public static SccSettings getGlobalSccSettings() {
        return SETTINGS;
    }
}
