// Stand-in for the maker's settings framework ensure wrapper: hands reports to the IEnsure service registered with ServiceManager, else logs them.
package com.bytedance.news.common.settings.internal;

import android.util.Log;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.apm.api.IEnsure;

import java.util.Map;

public class IEnsureWrapper implements IEnsure {
    private static final IEnsureWrapper INSTANCE = new IEnsureWrapper();
    private static final String TAG = "SettingsEnsure";

    public static IEnsureWrapper getInstance() {
        return INSTANCE;
    }

    @Override
    public void ensureNotReachHere(String message) {
        IEnsure ensure = ServiceManager.getService(IEnsure.class);
        if (ensure != null) {
            ensure.ensureNotReachHere(message);
        } else {
            Log.w(TAG, message);
        }
    }

    @Override
    public void ensureNotReachHere(Throwable throwable, String message) {
        IEnsure ensure = ServiceManager.getService(IEnsure.class);
        if (ensure != null) {
            ensure.ensureNotReachHere(throwable, message);
        } else {
            Log.w(TAG, message, throwable);
        }
    }

    @Override
    public void ensureNotReachHere(String message, Map<String, String> extra) {
        IEnsure ensure = ServiceManager.getService(IEnsure.class);
        if (ensure != null) {
            ensure.ensureNotReachHere(message, extra);
        } else {
            Log.w(TAG, message + " " + extra);
        }
    }
}
