// Stand-in for the MPermissions library (com.zhy, not served here): asks the system for permissions and hands the
// answer to the activity's generated <Activity>$$PermissionProxy.
package com.zhy.m.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

public class MPermissions {

    public static void requestPermissions(Activity activity, int requestCode, String... permissions) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /** All granted: the proxy's grant, else (or none answered) its denied; no proxy, nothing. */
    @SuppressWarnings("unchecked")
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        PermissionProxy<Activity> proxy;
        try {
            proxy = (PermissionProxy<Activity>) Class.forName(activity.getClass().getName() + "$$PermissionProxy").newInstance();
        } catch (Exception e) {
            return;
        }
        if (grantResults.length == 0) {
            proxy.denied(activity, requestCode);
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                proxy.denied(activity, requestCode);
                return;
            }
        }
        proxy.grant(activity, requestCode);
    }
}
