// Stand-in for the maker's SDK class com.ss.android.caijing.galtanor.env.permission.PermissionCheckHelper: checks runtime permissions with the platform and answers a request with what the user has granted (no system prompt here).
package com.ss.android.caijing.galtanor.env.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionCheckHelper {
    private static final PermissionCheckHelper INSTANCE = new PermissionCheckHelper();

    public interface PermissionCallbackListener {
        void onPermissionCheckCallback(int p0, String[] p1, int[] p2);
    }

    public static PermissionCheckHelper instance() {
        return INSTANCE;
    }

    public static boolean isPermissionGranted(Context context, String permission) {
        return context != null && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Answers at once with each permission's current grant state. */
    public void requestPermissions(Activity activity, int requestCode, String[] permissions, String[] descriptions, PermissionCallbackListener listener) {
        int[] results = new int[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            results[i] = isPermissionGranted(activity, permissions[i]) ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        if (listener != null) {
            listener.onPermissionCheckCallback(requestCode, permissions, results);
        }
    }
}
