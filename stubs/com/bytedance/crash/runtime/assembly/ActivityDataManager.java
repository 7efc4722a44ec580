// Stand-in for the crash SDK's activity tracker: records the app's activity lifecycle (last 50 steps) for crash reports.
package com.bytedance.crash.runtime.assembly;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import com.bytedance.crash.NpthBus;
import java.util.LinkedList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ActivityDataManager implements Application.ActivityLifecycleCallbacks {
    private static ActivityDataManager sInstance;
    private final LinkedList<String> life = new LinkedList<>();
    private String lastResumed;

    public static synchronized ActivityDataManager getInstance() {
        if (sInstance == null) {
            sInstance = new ActivityDataManager();
            Application application = NpthBus.getApplication();
            if (application != null) {
                application.registerActivityLifecycleCallbacks(sInstance);
            }
        }
        return sInstance;
    }

    private synchronized void record(Activity activity, String step) {
        life.add(activity.getClass().getName() + " " + step);
        if (life.size() > 50) {
            life.removeFirst();
        }
    }

    public synchronized JSONObject getActivityTrace() {
        JSONObject trace = new JSONObject();
        try {
            trace.put("last_resume_activity", lastResumed);
        } catch (JSONException ignored) {
        }
        return trace;
    }

    public synchronized JSONArray getActivityLife() {
        return new JSONArray(life);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        record(activity, "onCreate");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        record(activity, "onStart");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        synchronized (this) {
            lastResumed = activity.getClass().getName();
        }
        record(activity, "onResume");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        record(activity, "onPause");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        record(activity, "onStop");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        record(activity, "onDestroy");
    }
}
