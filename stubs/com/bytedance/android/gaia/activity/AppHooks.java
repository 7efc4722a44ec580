// Stand-in for the gaia SDK's app hooks: an optional hook that may take an activity result before the activity handles it.
package com.bytedance.android.gaia.activity;

import android.app.Activity;
import android.content.Intent;

public class AppHooks {
    public interface ActivityResultHook {
        /** True when the hook handled the result. */
        boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
    }

    private static ActivityResultHook sActivityResultHook;

    public static ActivityResultHook getActivityResultHook() {
        return sActivityResultHook;
    }

    public static void setActivityResultHook(ActivityResultHook hook) {
        sActivityResultHook = hook;
    }
}
