// Stand-in for the video-editing SDK (recorder, effects, camera; native engine not here): plain calls that let the app's code run.
package com.ss.android.vesdk.proxy;

public class TEFuncProxy {
    public void onDestroy() {
    }
    public void onCreate() {
    }
    public void deleteLastFrag() {
    }
    public void stopRecord() {
    }
    public void tryRestore() {
    }
    public void startRecord(float p0) {
    }
}
