/*
 * Implements ActivityLifecycleInvoker as a thin adapter. Each of its six callbacks passes the same
 * activity, plus the saved-state bundle for onCreate, straight to the static ActivityLifecycle
 * method of the same name. It keeps no state of its own, so any number of instances behave alike.
 */
package com.bytedance.helios.sdk;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.helios.statichook.lifecycle.ActivityLifecycleInvoker;

public class ActivityLifecycleEntrance implements ActivityLifecycleInvoker {

    public ActivityLifecycleEntrance() {
    }


    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        ActivityLifecycle.onCreate(activity, savedInstanceState);
    }

    @Override
    public void onStart(Activity activity) {
        ActivityLifecycle.onStart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        ActivityLifecycle.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        ActivityLifecycle.onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        ActivityLifecycle.onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        ActivityLifecycle.onDestroy(activity);
    }
}
