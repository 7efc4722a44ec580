// Stand-in for the alliance SDK's binder-level instrumentation start: it would call the activity manager's
// binder directly; that system binder is not reachable here, so no binder is found and such starts report false.
package com.bytedance.alliance.services.impl;

import android.content.ComponentName;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

public class BaseInstrumentationServiceImpl {
    protected IBinder mActivityManagerRemoteBinder;
    protected int mStartInstrumentationFlag;

    protected void initInstrumentation() {
        mActivityManagerRemoteBinder = null;
        mStartInstrumentationFlag = 0;
    }

    protected boolean isAndroidOHigher() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    protected boolean isAndroidLHigher() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    protected boolean startInstrumentationO(IBinder binder, ComponentName component, String profileFile, int flags, Bundle arguments,
                                            Object watcher, Object connection, int userId, String abiOverride, int transactFlags) {
        return binder != null && binder.isBinderAlive();
    }

    protected boolean startInstrumentationL(IBinder binder, ComponentName component, String profileFile, int flags, Bundle arguments,
                                            Object watcher, Object connection, int userId, String abiOverride, int transactFlags) {
        return binder != null && binder.isBinderAlive();
    }
}
