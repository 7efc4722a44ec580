// Stand-in for the crash SDK's uploader settings: keeps the app\'s interceptor and permission check.
package com.bytedance.crash.upload;

public final class CrashUploader {
    private static IRequestIntercept sIntercept;
    private static IRequestPermission sPermission;

    public static void setRequestIntercept(IRequestIntercept intercept) {
        sIntercept = intercept;
    }

    public static void setRequestPermission(IRequestPermission permission) {
        sPermission = permission;
    }
}
