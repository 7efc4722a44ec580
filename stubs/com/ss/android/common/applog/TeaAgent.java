// Stand-in for the maker's event-log agent: keeps the A/B SDK version it reports with the events.
package com.ss.android.common.applog;

public class TeaAgent {
    private static volatile String sAbSdkVersion = "";

    public static void setAbSDKVersion(String version) {
        sAbSdkVersion = version == null ? "" : version;
    }

    public static String getAbSDKVersion() {
        return sAbSdkVersion;
    }
}
