// Stand-in for the gaia SDK's lifecycle listener that activities and fragments call back.
package com.bytedance.android.gaia.monitor;

public interface LifeCycleMonitor {
    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
