// Stand-in for the MPermissions library (com.zhy, not served here): the generated per-activity proxy it calls.
package com.zhy.m.permission;

public interface PermissionProxy<T> {
    void grant(T target, int requestCode);

    void denied(T target, int requestCode);

    boolean needShowRationale(int requestCode);

    void rationale(T target, int requestCode);
}
