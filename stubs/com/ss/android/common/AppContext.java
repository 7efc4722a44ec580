// Stand-in for the maker's common library (AppContext): plain calls that let the app's code run.
package com.ss.android.common;

import android.content.Context;

public class AppContext {
    public String getAbClient() {
        return null;
    }
    public String getAbFeature() {
        return null;
    }
    public long getAbFlag() {
        return 0L;
    }
    public String getAbGroup() {
        return null;
    }
    public String getAbVersion() {
        return null;
    }
    public int getAid() {
        return 0;
    }
    public String getAppName() {
        return null;
    }
    public String getChannel() {
        return null;
    }
    public Context getContext() {
        return null;
    }
    public long getManifestVersionCode() {
        return 0L;
    }
    public String getTweakedChannel() {
        return null;
    }
    public long getUpdateVersionCode() {
        return 0L;
    }
    public String getVersion() {
        return null;
    }
    public long getVersionCode() {
        return 0L;
    }
}
