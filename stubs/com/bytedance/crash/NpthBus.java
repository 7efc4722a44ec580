// Stand-in for the crash SDK's global state: the application and its context.
package com.bytedance.crash;

import android.app.Application;
import android.content.Context;

public final class NpthBus {
    private static Application sApplication;
    private static Context sContext;

    private NpthBus() {
    }

    public static void initGlobal(Application application, Context context) {
        sApplication = application;
        sContext = context;
    }

    public static Context getApplicationContext() {
        return sContext != null ? sContext : sApplication;
    }
}
