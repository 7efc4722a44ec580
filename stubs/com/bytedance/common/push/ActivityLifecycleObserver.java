// Stand-in for the push SDK's activity lifecycle observer: registered on the application by the push start,
// it keeps the top activity, tells the app status and foreground setting, and forwards to listeners.
package com.bytedance.common.push;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.bytedance.push.appstatus.AppStatusObserverForChildProcess;
import com.ss.android.pushmanager.setting.PushCommonSetting;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ActivityLifecycleObserver implements Application.ActivityLifecycleCallbacks {
    private static final ActivityLifecycleObserver INSTANCE = new ActivityLifecycleObserver();
    private final List<Application.ActivityLifecycleCallbacks> mListeners = new CopyOnWriteArrayList<>();
    private WeakReference<Activity> mTopActivity = new WeakReference<>(null);
    private int mStartedCount;

    public static ActivityLifecycleObserver getIns() {
        return INSTANCE;
    }

    public void addActivityLifeCycleListener(Application.ActivityLifecycleCallbacks listener) {
        mListeners.add(listener);
    }

    public Activity getTopActivity() {
        return mTopActivity.get();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        for (Application.ActivityLifecycleCallbacks l : mListeners) l.onActivityCreated(activity, savedInstanceState);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (mStartedCount++ == 0) {
            PushCommonSetting.getInstance().setAppForeground(true);
            AppStatusObserverForChildProcess.getIns().setInBackGround(false);
        }
        for (Application.ActivityLifecycleCallbacks l : mListeners) l.onActivityStarted(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        mTopActivity = new WeakReference<>(activity);
        for (Application.ActivityLifecycleCallbacks l : mListeners) l.onActivityResumed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (Application.ActivityLifecycleCallbacks l : mListeners) l.onActivityPaused(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (mStartedCount > 0 && --mStartedCount == 0) {
            PushCommonSetting.getInstance().setAppForeground(false);
            AppStatusObserverForChildProcess.getIns().setInBackGround(true);
        }
        for (Application.ActivityLifecycleCallbacks l : mListeners) l.onActivityStopped(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        for (Application.ActivityLifecycleCallbacks l : mListeners) l.onActivitySaveInstanceState(activity, outState);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (mTopActivity.get() == activity) {
            mTopActivity = new WeakReference<>(null);
        }
        for (Application.ActivityLifecycleCallbacks l : mListeners) l.onActivityDestroyed(activity);
    }
}
