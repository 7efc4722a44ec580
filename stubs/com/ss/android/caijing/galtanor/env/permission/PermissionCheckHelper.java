// Stand-in for the maker's SDK class com.ss.android.caijing.galtanor.env.permission.PermissionCheckHelper: plain calls that let the app's code run. @generated-p10
package com.ss.android.caijing.galtanor.env.permission;

public class PermissionCheckHelper {
    public interface PermissionCallbackListener {
        void onPermissionCheckCallback(int p0, String[] p1, int[] p2);
    }
}
