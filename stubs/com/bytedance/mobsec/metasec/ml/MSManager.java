// Stand-in for the security SDK's reporter: logs what the app reports for its risk checks.
package com.bytedance.mobsec.metasec.ml;

import android.util.Log;

public class MSManager {
    private final String appKey;
    private String deviceId = "";
    private String installId = "";
    private int collectMode;

    public MSManager(String appKey) {
        this.appKey = appKey;
    }

    public void setDeviceID(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setInstallID(String installId) {
        this.installId = installId;
    }

    public void setCollectMode(int collectMode) {
        this.collectMode = collectMode;
    }

    public void report(String content) {
        Log.i("MSManager", appKey + ": " + content + " did=" + deviceId + " iid=" + installId + " mode=" + collectMode);
    }
}
