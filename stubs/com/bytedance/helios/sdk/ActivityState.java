// Stand-in for the privacy SDK's activity record: an activity (by its toString) and its last lifecycle event.
package com.bytedance.helios.sdk;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;

public class ActivityState {
    public final String activityWithHash;
    public final String activityName;
    public Lifecycle.Event state;

    public ActivityState(Activity activity, Lifecycle.Event state) {
        this.activityWithHash = activity.toString();
        this.activityName = activity.getClass().getName();
        this.state = state;
    }

    @Override
    public String toString() {
        return activityName + ":" + state;
    }
}
