// Stand-in for the pay SDK's privacy-guarded system access (permissions, clipboard).
package com.android.ttcjpaysdk.base.service;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import java.util.List;

public interface ICJPayBPEAService {
    void requestEzPermission(Activity activity, String[] permissions, String token, PermissionCallback callback);

    ClipData getPrimaryClip(ClipboardManager clipboardManager);

    interface PermissionCallback {
        void onEzPermissionResult(boolean granted, List<String> grantedList, List<String> deniedList);

        void onRequestPermissions();
    }
}
