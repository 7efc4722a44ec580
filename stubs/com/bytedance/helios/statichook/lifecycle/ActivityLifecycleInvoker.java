// Stand-in for the privacy SDK's activity lifecycle hook: what runs on each hooked activity callback.
package com.bytedance.helios.statichook.lifecycle;

import android.app.Activity;
import android.os.Bundle;

public interface ActivityLifecycleInvoker {
    void onCreate(Activity activity, Bundle savedInstanceState);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);
}
