// Stand-in for the maker's permission SDK callback: told once that every asked permission is granted, or which one was denied.
package com.ss.android.common.app.permission;

public abstract class PermissionsResultAction {
    public abstract void onGranted();

    public abstract void onDenied(String permission);
}
