/*
 * Bounded record of recently seen activities and their latest lifecycle event, with the newest or
 * most recently shown entry at the end. Entries are matched by the activity's toString value, and
 * the copy-on-write list lets readers iterate a snapshot while updates replace the array.
 */
package com.bytedance.helios.sdk;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;

import java.util.concurrent.CopyOnWriteArrayList;

public class ActivityStack extends CopyOnWriteArrayList<ActivityState> {
    private static final int MAX_ACTIVITY_COUNT = 10;

    public ActivityStack() {
        super();
    }

    /**
     * An unknown activity is appended, and once that makes eleven entries the oldest, at index 0,
     * is dropped. A known activity keeps its single entry and only changes state or position.
     */
    public void add(Activity activity, Lifecycle.Event lifecycleEvent) {
        ActivityState state = get(activity.toString());

        if (state != null) {
            // Becoming visible moves the activity to the top of the stack.
            if (lifecycleEvent == Lifecycle.Event.ON_CREATE || lifecycleEvent == Lifecycle.Event.ON_START || lifecycleEvent == Lifecycle.Event.ON_RESUME) {
                remove(state);
                state.state = lifecycleEvent;
                // Calls the list's add(E), not this method, so the moved entry goes to the end.
                add(state);
            } else {
                state.state = lifecycleEvent;
            }
        } else {
            add(new ActivityState(activity, lifecycleEvent));
            if (size() > MAX_ACTIVITY_COUNT) {
                remove(0);
            }
        }
    }

    @Override
    public boolean contains(@Nullable Object object) {
        if (object == null) {
            return false;
        }

        if (object instanceof ActivityState) {
            return super.contains(object);
        }

        if (object instanceof String) {
            return containsActivity((String) object);
        }

        if (object instanceof Activity) {
            return containsActivity(object.toString());
        }
        return false;
    }

    private boolean containsActivity(String activityWithHash) {
        for (ActivityState state : this) {
            if (TextUtils.equals(activityWithHash,
                    state.activityWithHash)) {
                return true;
            }
        }
        return false;
    }

    private ActivityState get(String activityWithHash) {
        for (ActivityState state : this) {
            if (TextUtils.equals(activityWithHash,
                    state.activityWithHash)) {
                return state;
            }
        }

        return null;
    }

    /**
     * Returns the top entry, or null when the stack is empty.
     */
    public ActivityState last() {
        return !isEmpty()
                ? get(size() - 1)
                : null;
    }

    public void remove(Activity activity) {
        // Scans from the top down and removes at most one entry. An unknown activity leaves the
        // stack unchanged.
        for (int i = size() - 1; i >= 0; --i) {
            ActivityState state = get(i);
            if (TextUtils.equals(activity.toString(),
                    state.activityWithHash)) {
                remove(i);
                break;
            }
        }
    }
}
