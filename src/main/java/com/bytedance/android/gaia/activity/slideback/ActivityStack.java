/*
 * Tracks live activities through lifecycle callbacks registered by init: a creation-ordered list,
 * a resumed list and a container of started activities, each changed under the class lock. The
 * started container drives the foreground flag: the first resume while in background notifies
 * listeners with onAppForeground, and the stop that empties it notifies them with onAppBackground.
 * Queries treat the last element of a list as the top activity. NoViewActivity instances are kept
 * out of both lists but still count as started.
 */
package com.bytedance.android.gaia.activity.slideback;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.bytedance.common.utility.collection.WeakContainer;

import java.util.LinkedList;

public final class ActivityStack {
    /**
     * Starts true so the very first resume is reported as a move to the foreground.
     */
    private static boolean sAppBackGround = true;

    /**
     * Only whether this is empty matters; it decides when the app counts as being in the
     * background.
     */
    private static final WeakContainer<Activity> sStartedActivities = new WeakContainer<>();

    private static LinkedList<Activity> sActivityStack = new LinkedList<>();//按创建顺序顺序进行monitor
    /**
     * Holds activities between resume and pause, with the most recently resumed last.
     */
    private static LinkedList<Activity> sResumedActivityStack = new LinkedList<>();

    public static final WeakContainer<OnAppBackGroundListener> sAppBackgroundListeners = new WeakContainer<>();

    private ActivityStack() {
    }

    /**
     * Null and already-registered listeners are ignored, so each listener is held once.
     */
    public synchronized static void addAppBackGroundListener(OnAppBackGroundListener listener) {
        if (listener != null && !sAppBackgroundListeners.contains(listener)) {
            sAppBackgroundListeners.add(listener);
        }
    }

    public synchronized static Activity[] getActivityStack() {
        Activity[] activities = new Activity[sActivityStack.size()];
        return sActivityStack.toArray(activities);
    }

    /**
     * Scans from the top down and, once curActivity is passed, returns the nearest activity below
     * it that is not finishing. Example: list [A, B, C] with C current and B finishing returns A.
     * Returns null if curActivity is absent or nothing valid lies below it.
     */
    public static Activity getPreviousActivity(Activity curActivity) {
        LinkedList<Activity> sActivityStacks = sActivityStack;
        int size = sActivityStacks.size();
        boolean flag = false;
        for (int i = size - 1; i >= 0; i--) {
            if (flag) {
                Activity activity = sActivityStacks.get(i);
                if (activity != null && !activity.isFinishing()) {
                    return activity;
                }
            } else if (sActivityStacks.get(i) == curActivity) {
                flag = true;
            }
        }
        return null;
    }

    public synchronized static Activity getPreviousActivity() {
        Activity previousActivity = null;
        // Unlike the overload, this ignores finishing state and returns the element second from
        // the end, or null with fewer than two entries.
        if (sActivityStack.size() >= 2) {
            previousActivity = sActivityStack.get(sActivityStack.size() - 2);
        }
        return previousActivity;
    }

    /**
     * @return 从resume到pause的一个栈{@link #sResumedActivityStack}
     */
    public synchronized static Activity[] getResumeTopActivityStack() {
        Activity[] activities = new Activity[sResumedActivityStack.size()];
        return sResumedActivityStack.toArray(activities);
    }

    public static Activity getTopActivity() {
        return sActivityStack.isEmpty() ? null : sActivityStack.getLast();
    }

    /**
     * Because the top is found first through getValidTopActivity, finishing activities at the end
     * are dropped before the search below it starts.
     */
    public static synchronized Activity getValidSecondTopActivity(){
        Activity activity = getValidTopActivity();
        Activity preActivity = getPreviousActivity(activity);
        return preActivity;
    }

    /**
     * Pops finishing activities off the end recursively until a non-finishing one or an empty list
     * remains, so this changes the list as well as reading it.
     */
    public static synchronized Activity getValidTopActivity() {
        Activity activity = getTopActivity();
        if (activity != null && activity.isFinishing()){
            sActivityStack.removeLast();
            activity = getValidTopActivity();
        }
        return activity;
    }

    public static void init(Application application) {
        init(application, new ActivityStackLifecycleCallbacks());
    }

    public static boolean isAppBackGround() {
        return sAppBackGround;
    }

    /**
     * Goes through getValidTopActivity, so a call may also drop finishing activities from the top.
     */
    public static synchronized boolean isValidTopActivity(Activity activity){
        if (activity == null){
            return false;
        }

        Activity validTop = getValidTopActivity();
        return activity.equals(validTop);
    }

    public synchronized static void removeAppBackGroundListener(OnAppBackGroundListener listener) {
        if (listener != null) {
            sAppBackgroundListeners.remove(listener);
        }
    }

    public static class ActivityStackLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            synchronized (ActivityStack.class) {
                if (!(activity instanceof NoViewActivity)) {
                    // Removing before adding keeps each activity in the list once and places it at
                    // the end as the newest.
                    sActivityStack.remove(activity);
                    sActivityStack.add(activity);
                }
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            synchronized (ActivityStack.class) {
                sStartedActivities.add(activity);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            synchronized (ActivityStack.class) {
                // Only the change from background fires listeners; resuming more activities while
                // already in the foreground notifies no one.
                if (sAppBackGround) {
                    sAppBackGround = false;
                    if (!sAppBackgroundListeners.isEmpty()) {
                        for (OnAppBackGroundListener listener : sAppBackgroundListeners) {
                            if (listener != null) {
                                listener.onAppForeground();
                            }
                        }
                    }
                }
                if (!(activity instanceof NoViewActivity)) {
                    sResumedActivityStack.remove(activity);
                    sResumedActivityStack.add(activity);
                }
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            synchronized (ActivityStack.class) {
                if (!(activity instanceof NoViewActivity)) {
                    sResumedActivityStack.remove(activity);
                }
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            synchronized (ActivityStack.class) {
                sStartedActivities.remove(activity);
                // The flag check keeps onAppBackground from firing twice without a foreground
                // change in between.
                if (!sAppBackGround && sStartedActivities.isEmpty()) {
                    sAppBackGround = true;
                    if (!sAppBackgroundListeners.isEmpty()) {
                        for (OnAppBackGroundListener listener : sAppBackgroundListeners) {
                            if (listener != null) {
                                listener.onAppBackground();
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            synchronized (ActivityStack.class) {
                if (!(activity instanceof NoViewActivity)) {
                    sActivityStack.remove(activity);
                }
            }
        }
    }

    /**
     * Callers may pass a subclass of the callbacks; the lists fill only after this registration,
     * so activities created earlier are not tracked.
     */
    public static void init(Application application, ActivityStackLifecycleCallbacks callbacks) {
        application.registerActivityLifecycleCallbacks(callbacks);
    }


    public interface OnAppBackGroundListener {
        void onAppForeground();

        void onAppBackground();
    }
}
