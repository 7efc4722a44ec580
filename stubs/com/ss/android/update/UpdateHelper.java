// Stand-in for the maker's SDK class com.ss.android.update.UpdateHelper: plain calls that let the app's code run. @generated-p10
package com.ss.android.update;

import android.content.Context;

public class UpdateHelper {
    private static final UpdateHelper INSTANCE = new UpdateHelper();
    public static UpdateHelper getInstance() {
        return INSTANCE;
    }
    public boolean isCanUpdate() {
        return false;
    }
    public boolean isRealCurrentVersionOut() {
        return false;
    }
    public boolean isUpdating() {
        return false;
    }
    public void showUpdateCheckDialog(Context p0, String p1, String p2) {
    }
    public boolean isCanUpdate(boolean p0) {
        return false;
    }
}
