// Stand-in for the device registration SDK (AppContext): plain calls that let the app's code run.
package com.bytedance.bdinstall;

import android.content.Context;

public interface AppContext {
    String getAbClient();
    String getAbFeature();
    long getAbFlag();
    String getAbGroup();
    String getAbVersion();
    int getAid();
    String getAppName();
    String getChannel();
    Context getContext();
    long getManifestVersionCode();
    String getTweakedChannel();
    long getUpdateVersionCode();
    String getVersion();
    long getVersionCode();
}
