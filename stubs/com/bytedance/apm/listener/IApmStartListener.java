// Stand-in for the APM SDK's start callbacks.
package com.bytedance.apm.listener;

public interface IApmStartListener {
    void onReady();

    void onStartComplete();
}
