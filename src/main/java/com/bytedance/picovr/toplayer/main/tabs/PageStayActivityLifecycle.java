package com.bytedance.picovr.toplayer.main.tabs;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;

import com.bytedance.mpaas.app.LaunchApplication;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.quasavex.apilayer.stats.IPicoEventReporter;

/**
 * Page-stay tracker: a click that opens a page arms it with an event name and its params; the next
 * activity that starts is timed, and when it is paused the event is sent with its stay_time.
 */
public class PageStayActivityLifecycle implements Application.ActivityLifecycleCallbacks {
    private static PageStayActivityLifecycle instance;

    private String pendingEvent;
    private Bundle pendingParams;
    private Activity tracked;
    private String trackedEvent;
    private Bundle trackedParams;
    private long enterTime;

    public static synchronized PageStayActivityLifecycle getInstance() {
        if (instance == null) {
            instance = new PageStayActivityLifecycle();
            Application app = LaunchApplication.sApplication;
            if (app != null) {
                app.registerActivityLifecycleCallbacks(instance);
            }
        }
        return instance;
    }

    /** Arms the tracker: the page opened next reports {@code event} with these params when left. */
    public void prePageStayTracker(String event, Bundle params) {
        pendingEvent = event;
        pendingParams = params == null ? new Bundle() : new Bundle(params);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (pendingEvent != null) {
            tracked = activity;
            trackedEvent = pendingEvent;
            trackedParams = pendingParams;
            pendingEvent = null;
            pendingParams = null;
            enterTime = SystemClock.uptimeMillis();
        } else if (activity == tracked) {
            enterTime = SystemClock.uptimeMillis();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (activity != tracked || trackedEvent == null) {
            return;
        }
        Bundle bundle = new Bundle(trackedParams);
        bundle.putLong("stay_time", SystemClock.uptimeMillis() - enterTime);
        IPicoEventReporter reporter = ServiceManager.getService(IPicoEventReporter.class);
        if (reporter != null) {
            reporter.send(trackedEvent, bundle);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity == tracked) {
            tracked = null;
            trackedEvent = null;
            trackedParams = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
