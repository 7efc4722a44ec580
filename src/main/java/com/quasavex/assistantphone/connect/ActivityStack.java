package com.quasavex.assistantphone.connect;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open pages of the headset bind flow, bottom first: each DeviceActivity adds itself when
 * created and leaves when destroyed, so a step can finish the steps above a given one.
 */
public class ActivityStack {
    private static final ActivityStack INSTANCE = new ActivityStack();

    public final List<Activity> activities = new ArrayList<>();

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public void add(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void remove(Activity activity) {
        activities.remove(activity);
    }

    /** Finishes every page above the one at index; that page stays open. */
    public void removeToActivity(int index) {
        for (int i = activities.size() - 1; i > index; i--) {
            Activity activity = activities.remove(i);
            activity.finish();
        }
    }

    /** Finishes every page of the flow. */
    public void finishAll() {
        removeToActivity(-1);
    }
}
