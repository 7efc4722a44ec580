/*
 * Turns a raw permission-check callback into a single granted or denied call: subclasses override
 * onPermissionGranted or onPermissionDenied, both empty by default, and onPermissionCheckCallback
 * chooses which one runs.
 */
package com.ss.android.caijing.galtanor.env.permission;

/**
 * <p>
 * 权限检测callback Adapter
 */
public abstract class SimplePermissionListenerAdapter implements PermissionCheckHelper.PermissionCallbackListener {
    @Override
    public void onPermissionCheckCallback(int requestCode, String[] permissions, int[] grantResults) {
        // Null or empty arrays count as a denial, so exactly one of the two hooks runs for each
        // callback.
        if (permissions == null || permissions.length <= 0 || grantResults == null || grantResults.length <= 0) {
            //权限被拒绝
            onPermissionDenied();
        } else {
            boolean isGranted = true;
            // A single result of -1 marks the whole request as denied; for example, results {0,
            // -1} lead to onPermissionDenied.
            for (int grantResult : grantResults) {
                // 权限被拒绝
                if (grantResult == -1) {
                    isGranted = false;
                    break;
                }
            }
            if (isGranted) {
                onPermissionGranted();
            } else {
                onPermissionDenied();
            }
        }
    }

    public void onPermissionGranted() {

    }

    public void onPermissionDenied() {

    }
}
