/*
 * Tracks whether the app is in the foreground and the latest lifecycle event of each activity, and
 * passes every activity, fragment and app foreground/background change to AnchorManager as a named
 * stage. initialize registers activity callbacks on the Application and an observer on the process
 * lifecycle. Each created FragmentActivity also gets fragment callbacks, which are removed when it
 * is destroyed. Activity callbacks update the ActivityStack and the top/last activity fields
 * before forwarding their stage. Going to background clears mForeground at once, but the
 * background-invoke flag is only raised after a configured delay on the monitor thread.
 */
package com.bytedance.helios.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.bytedance.helios.api.consumer.Logger;
import com.bytedance.helios.api.consumer.Reporter;
import com.bytedance.helios.api.consumer.internal.ExceptionEvent;
import com.bytedance.helios.common.utils.MonitorThread;
import com.bytedance.helios.sdk.anchor.AnchorManager;
import com.bytedance.helios.sdk.consumer.ReportWrapper;
import com.bytedance.helios.sdk.utils.EventPermissionUtils;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 监听app和activity的生命周期,支持fragment。
 */
public class LifecycleMonitor {
    private static final String TAG = LifecycleMonitor.class.getSimpleName();
    private final ActivityStack mActivityStack = new ActivityStack();
    /**
     * Shared by activity, fragment and process callbacks so that calls to
     * AnchorManager.onAnchorStageChanged never run at the same time.
     */
    private final Object CHECKER_LOCK = new Object();
    /**
     * Starts true, so the app counts as foreground until the first process ON_STOP.
     */
    private final AtomicBoolean mForeground = new AtomicBoolean(true);
    /**
     * Eager singleton: the constructor is private and get() returns this instance.
     */
    private static final LifecycleMonitor sInstance = new LifecycleMonitor();
    private Application mApplication;
    /**
     * The string "null" marks that no top activity is set; getLastActivityName compares against
     * this text, not against a null reference.
     */
    private String mTopActivityName = "null";
    private String mLastActivityName = "null";
    /**
     * Zero means no top activity; onActivityStopped resets it to zero.
     */
    private int mTopActivityHashCode = 0;
    /**
     * Set true only by mModifyFlagRunnable, and reset to false on every process ON_START.
     */
    private final AtomicBoolean mBackgroundInvokeFlag = new AtomicBoolean(false);
    /**
     * Reads isForeground when it runs, not when it was posted, so a late run after the app
     * returned to foreground stores false.
     */
    private final Runnable mModifyFlagRunnable = () -> {
        mBackgroundInvokeFlag.set(!isForeground());
        Logger.i("Helios-Log-Page-State", "mBackgroundInvokeFlag=" + mBackgroundInvokeFlag);
    };
    /**
     * Wall-clock milliseconds of the last process ON_STOP; null before the first one and again
     * after each ON_START.
     */
    private Long enterBackgroundTime = null;

    private final Application.ActivityLifecycleCallbacks mCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
            Logger.i("Helios-Log-Page-State", activity + " onCreated");
            mActivityStack.add(activity, Lifecycle.Event.ON_CREATE);
            // Create, start and resume all make this activity both the top and the last activity.
            updateActivity(activity);
            checkResource(activity, "onActivityCreate");

            // The true flag makes the callbacks fire for nested child fragments too; plain
            // Activity has no support FragmentManager, so it is skipped.
            if (activity instanceof FragmentActivity) {
                ((FragmentActivity) activity)
                        .getSupportFragmentManager()
                        .registerFragmentLifecycleCallbacks(mFragmentCallbacks, true);
            }
        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {
            Logger.i("Helios-Log-Page-State", activity + " onStarted");
            mActivityStack.add(activity, Lifecycle.Event.ON_START);
            updateActivity(activity);
            checkResource(activity, "onActivityStart");
        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {
            Logger.i("Helios-Log-Page-State", activity + " onResumed");
            mActivityStack.add(activity, Lifecycle.Event.ON_RESUME);
            updateActivity(activity);
            checkResource(activity, "onActivityResume");
        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {
            Logger.i("Helios-Log-Page-State", activity + " onPaused");
            // Pausing leaves the top activity in place; only stopping clears it.
            mActivityStack.add(activity, Lifecycle.Event.ON_PAUSE);

            checkResource(activity, "onActivityPause");
        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {
            Logger.i("Helios-Log-Page-State", activity + " onStopped");
            mActivityStack.add(activity, Lifecycle.Event.ON_STOP);

            // Clears the top only if the stopped activity is still the top. Example: A is top, B
            // resumes (top = B), then A stops; the hash codes differ, so B stays top. The
            // last-activity fields are kept for the getters' fallback.
            if (mTopActivityHashCode == activity.hashCode()) {
                mTopActivityName = "null";
                mTopActivityHashCode = 0;
            }

            checkResource(activity, "onActivityStop");
        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
            Logger.i("Helios-Log-Page-State", activity + " onDestroyed");
            // The entry is removed rather than marked destroyed, so getActivityLifecycle returns
            // ON_ANY for this activity afterwards.
            mActivityStack.remove(activity);

            checkResource(activity, "onActivityDestroy");

            // Matches the registration done in onActivityCreated.
            if (activity instanceof FragmentActivity) {
                ((FragmentActivity) activity)
                        .getSupportFragmentManager()
                        .unregisterFragmentLifecycleCallbacks(mFragmentCallbacks);
            }
        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            Logger.i("Helios-Log-Page-State", activity + " onSaveInstanceState");
        }
    };

    /**
     * Unlike mTopActivityHashCode, never reset when an activity stops.
     */
    private int mLastActivityHashCode = 0;
    private final LifecycleObserver mObserver = new LifecycleObserver() {
        @SuppressWarnings("unused")
        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        public void onStarted() {
            // Cancels the delayed flag update, so a background stay shorter than the freeze
            // duration never sets the background-invoke flag.
            MonitorThread.getHandler().removeCallbacks(mModifyFlagRunnable);
            mForeground.set(true);
            mBackgroundInvokeFlag.set(false);
            enterBackgroundTime = null;
            Logger.i("Helios-Log-Page-State", "EnterForeground");
            synchronized (CHECKER_LOCK) {
                AnchorManager.onAnchorStageChanged("onAppForeground", null);
            }
            EventPermissionUtils.INSTANCE.refreshCacheAll();
        }

        @SuppressWarnings("unused")
        @OnLifecycleEvent(value = Lifecycle.Event.ON_STOP)
        public void onStopped() {
            mForeground.set(false);
            // Example: with a freeze duration of 5000 ms, isBackgroundInvoke stays false for the
            // first 5 s in background, then turns true until the next ON_START.
            MonitorThread.getHandler().postDelayed(mModifyFlagRunnable,
                    HeliosEnvImpl.get().getSettings().getBackgroundFreezeDuration());
            enterBackgroundTime = System.currentTimeMillis();
            Logger.i("Helios-Log-Page-State", "EnterBackground");
            synchronized (CHECKER_LOCK) {
                AnchorManager.onAnchorStageChanged("onAppBackground", null);
            }
        }
    };

    /**
     * These callbacks only forward stages; fragments do not change the activity stack or the
     * top/last activity fields.
     */
    private final FragmentManager.FragmentLifecycleCallbacks mFragmentCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {

        @Override
        public void onFragmentStopped(@NonNull FragmentManager fm, @NonNull Fragment f) {
            super.onFragmentStopped(fm, f);
            Logger.d("Helios-Log-Page-State", f + " onFragmentStopped");
            checkFragmentResource(f, "onFragmentStop");
        }

        @Override
        public void onFragmentStarted(@NonNull FragmentManager fm, @NonNull Fragment f) {
            super.onFragmentStarted(fm, f);
            Logger.d("Helios-Log-Page-State", f + " onFragmentStarted");
            checkFragmentResource(f, "onFragmentStart");

        }

        @Override
        public void onFragmentResumed(@NonNull FragmentManager fm, @NonNull Fragment f) {
            super.onFragmentResumed(fm, f);
            Logger.d("Helios-Log-Page-State", f + " onFragmentResumed");
            checkFragmentResource(f, "onFragmentResume");

        }

        @Override
        public void onFragmentPaused(@NonNull FragmentManager fm, @NonNull Fragment f) {
            super.onFragmentPaused(fm, f);
            Logger.d("Helios-Log-Page-State", f + " onFragmentPaused");
            checkFragmentResource(f, "onFragmentPause");

        }

        @Override
        public void onFragmentCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @Nullable Bundle savedInstanceState) {
            super.onFragmentCreated(fm, f, savedInstanceState);
            Logger.d("Helios-Log-Page-State", f + " onFragmentCreated");
            checkFragmentResource(f, "onFragmentCreate");
        }


        @Override
        public void onFragmentDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
            super.onFragmentDestroyed(fm, f);
            Logger.d("Helios-Log-Page-State", f + " onFragmentDestroyed");
            checkFragmentResource(f, "onFragmentDestroy");
        }
    };

    private LifecycleMonitor() {
    }


    private void checkFragmentResource(Fragment fragment, String stage) {
        // The time is taken before waiting on the lock and is passed with a label to
        // ReportWrapper.report after the stage call finishes.
        long nowTime = System.currentTimeMillis();
        synchronized (CHECKER_LOCK) {
            // Fragment stages pass the fragment object itself, while activity stages pass only the
            // class name.
            AnchorManager.onAnchorStageChanged(stage, fragment);
        }
        ReportWrapper.report("checkFragmentResource", nowTime);

    }


    private void checkResource(Activity activity, String stage) {
        long nowTime = System.currentTimeMillis();
        synchronized (CHECKER_LOCK) {
            AnchorManager.onAnchorStageChanged(stage, activity.getClass().getName());
        }
        ReportWrapper.report("checkResource", nowTime);
    }

    public static LifecycleMonitor get() {
        return sInstance;
    }

    private void updateActivity(Activity activity) {
        final String activityName = activity.getClass().getName();
        mTopActivityName = activityName;
        mTopActivityHashCode = activity.hashCode();
        mLastActivityName = activityName;
        mLastActivityHashCode = activity.hashCode();
    }

    @MainThread
    public void deInitialize() {
        if (mApplication != null) {
            ActivityLifecycle.unregisterActivityLifecycleCallbacks(mApplication, mCallbacks);
            ProcessLifecycleOwner.get().getLifecycle().removeObserver(mObserver);
        }
    }

    /**
     * Scans the stack in order and returns the state of the first entry whose activityWithHash
     * text equals the key; returns ON_ANY if no entry matches.
     */
    public Lifecycle.Event getActivityLifecycle(String hashCode) {
        for (ActivityState activityState : mActivityStack) {
            if (TextUtils.equals(activityState.activityWithHash, hashCode)) {
                return activityState.state;
            }
        }
        return Lifecycle.Event.ON_ANY;
    }

    public ActivityStack getActivityStack() {
        return mActivityStack;
    }

    @NonNull
    public String getActivityStackString() {
        return mActivityStack.toString();
    }

    public Long getEnterBackgroundTime() {
        return enterBackgroundTime;
    }

    public int getLastActivityHashCode() {
        // Falls back to the last activity once a stop has reset the top hash to zero.
        return mTopActivityHashCode != 0 ? mTopActivityHashCode : mLastActivityHashCode;
    }

    public String getLastActivityName() {
        // Same fallback as the hash getter, triggered by the "null" marker string.
        if (TextUtils.equals("null", mTopActivityName)) {
            return mLastActivityName;
        }
        return mTopActivityName;
    }

    public int getTopActivityHashCode() {
        return mTopActivityHashCode;
    }

    public String getTopActivityName() {
        return mTopActivityName;
    }

    @MainThread
    public void initialize(Application application) {
        // A failure is reported as an ExceptionEvent instead of thrown. mApplication is still set
        // in that case, so deInitialize will try to unregister.
        try {
            mApplication = application;
            ActivityLifecycle.registerActivityLifecycleCallbacks(mApplication, mCallbacks);
            ProcessLifecycleOwner.get().getLifecycle().addObserver(mObserver);
        } catch (Exception e) {
            Reporter.report(new ExceptionEvent(null, e, "label_lifecycle_monitor_initialize", null, false));
        }
    }

    public boolean isBackgroundInvoke() {
        // True only once the app has stayed in background past the freeze delay, and while it is
        // still in background.
        return mBackgroundInvokeFlag.get() && !isForeground();
    }

    public boolean isForeground() {
        return mForeground.get();
    }
}
