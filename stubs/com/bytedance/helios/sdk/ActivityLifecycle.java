// Stand-in for the privacy SDK's activity lifecycle hub: callbacks registered here follow the app's activities (and the hooked callbacks, when a hook calls in).
package com.bytedance.helios.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ActivityLifecycle {
    private static final CopyOnWriteArrayList<Application.ActivityLifecycleCallbacks> CALLBACKS = new CopyOnWriteArrayList<>();

    private ActivityLifecycle() {
    }

    public static void registerActivityLifecycleCallbacks(Application application, Application.ActivityLifecycleCallbacks callbacks) {
        if (CALLBACKS.addIfAbsent(callbacks)) {
            application.registerActivityLifecycleCallbacks(callbacks);
        }
    }

    public static void unregisterActivityLifecycleCallbacks(Application application, Application.ActivityLifecycleCallbacks callbacks) {
        if (CALLBACKS.remove(callbacks)) {
            application.unregisterActivityLifecycleCallbacks(callbacks);
        }
    }

    public static void onCreate(Activity activity, Bundle savedInstanceState) {
        for (Application.ActivityLifecycleCallbacks callbacks : CALLBACKS) {
            callbacks.onActivityCreated(activity, savedInstanceState);
        }
    }

    public static void onStart(Activity activity) {
        for (Application.ActivityLifecycleCallbacks callbacks : CALLBACKS) {
            callbacks.onActivityStarted(activity);
        }
    }

    public static void onResume(Activity activity) {
        for (Application.ActivityLifecycleCallbacks callbacks : CALLBACKS) {
            callbacks.onActivityResumed(activity);
        }
    }

    public static void onPause(Activity activity) {
        for (Application.ActivityLifecycleCallbacks callbacks : CALLBACKS) {
            callbacks.onActivityPaused(activity);
        }
    }

    public static void onStop(Activity activity) {
        for (Application.ActivityLifecycleCallbacks callbacks : CALLBACKS) {
            callbacks.onActivityStopped(activity);
        }
    }

    public static void onDestroy(Activity activity) {
        for (Application.ActivityLifecycleCallbacks callbacks : CALLBACKS) {
            callbacks.onActivityDestroyed(activity);
        }
    }
}
