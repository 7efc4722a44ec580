// Stand-in for the account SDK's init entry: keeps the app's configuration and logger, runs its hooks' init,
// and follows which activity is on top for the SDK's own dialogs.
package com.ss.android.account;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.bytedance.sdk.account.utils.ILogger;
import com.ss.android.TTAccountConfig;
import com.ss.android.account.sec.IAccountSec;

public class TTAccountInit {
    private static volatile TTAccountConfig sConfig;
    private static volatile ILogger sLogger;
    private static volatile Activity sTopActivity;
    private static boolean sTracking;

    public static void init(TTAccountConfig config) {
        sConfig = config;
        Context app = config.getApplicationContext();
        if (!sTracking && app instanceof Application) {
            sTracking = true;
            ((Application) app).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    sTopActivity = activity;
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    if (sTopActivity == activity) {
                        sTopActivity = null;
                    }
                }
            });
        }
        IAccountSec sec = config.getISec();
        if (sec != null) {
            sec.init(config.getApplicationContext());
        }
    }

    public static TTAccountConfig getConfig() {
        return sConfig;
    }

    public static ILogger getLogger() {
        return sLogger;
    }

    public static void setLogger(ILogger logger) {
        sLogger = logger;
    }

    /** The activity last resumed, while it lives; null before init. */
    public static Activity getTopActivity() {
        return sTopActivity;
    }
}
