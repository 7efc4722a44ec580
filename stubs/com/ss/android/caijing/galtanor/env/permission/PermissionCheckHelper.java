// Stand-in for the payment SDK (PermissionCheckHelper): plain calls that let the app's code run.
package com.ss.android.caijing.galtanor.env.permission;

public class PermissionCheckHelper {
    public interface PermissionCallbackListener {
        void onPermissionCheckCallback(int p0, String[] p1, int[] p2);
    }
}
