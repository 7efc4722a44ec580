// Stand-in for the maker's APM ensure entry: hands "should not reach here" reports to the IEnsure the app
// registered with ServiceManager, else to logcat.
package com.bytedance.services.apm.api;

import android.util.Log;

import com.bytedance.news.common.service.manager.ServiceManager;

public class EnsureManager {
    public static void ensureNotReachHere(String message) {
        IEnsure ensure = ServiceManager.getService(IEnsure.class);
        if (ensure != null) {
            ensure.ensureNotReachHere(message);
        } else {
            Log.e("EnsureManager", message);
        }
    }

    public static void ensureNotReachHere(Throwable throwable, String message) {
        IEnsure ensure = ServiceManager.getService(IEnsure.class);
        if (ensure != null) {
            ensure.ensureNotReachHere(throwable, message);
        } else {
            Log.e("EnsureManager", message, throwable);
        }
    }
}
